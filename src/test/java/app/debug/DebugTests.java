package app.debug;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import sdk.behavior.BehaviorChecker;
import sdk.internal.game.lib.impl.common.util.AppContext;
import sdk.internal.game.lib.impl.common.util.SdkLifecycle;
import sdk.internal.game.lib.impl.core.main.config.FeatureFlags;
import stubs.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the debug tests: the game's behaviour-check and sandbox meta-data, and the
 * SDK's core state tied to this test's Application (Robolectric makes a new one per test).
 */
public class DebugTests {

    /**
     * Starts the backend stand-in (the SDK builds its URLs once per class load, so it must run
     * before any of them is made), turns the flags on and, as BehaviourCheck.enable does, loads
     * the rules.
     */
    public static Application setUp() throws Exception {
        BackendServer.start();
        Application app = flags(true);
        BehaviorChecker.init();
        return app;
    }

    public static void tearDown() throws Exception {
        flags(false);
        BackendServer.stop();
    }

    /** Sets lg_behaviour_check and lg_sandbox in the game's meta-data and reloads the flags. */
    public static Application flags(boolean on) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putString("lg_behaviour_check", String.valueOf(on));
        info.metaData.putString("lg_sandbox", String.valueOf(on));
        AppContext.set(app);
        FeatureFlags.init();
        // The lifecycle tracker was registered on an earlier test's Application: register it again.
        Field initialized = SdkLifecycle.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
        SdkLifecycle.init(app);
        return app;
    }

    /** Removes the lifecycle callbacks of the given class that the SDK registered. */
    public static void unregisterCallbacks(Class<?> type) throws Exception {
        Field field = SdkLifecycle.class.getDeclaredField("callbacks");
        field.setAccessible(true);
        List<?> callbacks = (List<?>) field.get(null);
        synchronized (callbacks) {
            for (int i = callbacks.size() - 1; i >= 0; i--) {
                if (type.isInstance(callbacks.get(i))) {
                    callbacks.remove(i);
                }
            }
        }
    }

    /** Runs the main looper (and waits for other threads) until done answers true, for up to 10 s. */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }
}
