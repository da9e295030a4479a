package app.debug;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

import demo.game.SdkTestSupport;
import sdk.behavior.BehaviorChecker;
import sdk.internal.game.lib.impl.common.util.AppContext;
import sdk.internal.game.lib.impl.common.util.SdkLifecycle;
import sdk.internal.game.lib.impl.core.main.config.FeatureFlags;
import stubs.backend.BackendServer;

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

    /**
     * Undoes setUp in reverse order: the flags go off, then the backend stops.
     */
    public static void tearDown() throws Exception {
        flags(false);
        BackendServer.stop();
    }

    /** Sets lg_behaviour_check and lg_sandbox in the game's meta-data and reloads the flags. */
    public static Application flags(boolean on) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The meta-data is written before FeatureFlags.init, so the reload reads the new values.
        SdkTestSupport.setMetaData("lg_behaviour_check", String.valueOf(on));
        SdkTestSupport.setMetaData("lg_sandbox", String.valueOf(on));
        AppContext.set(app);
        FeatureFlags.init();
        // The lifecycle tracker was registered on an earlier test's Application: register it again.
        SdkTestSupport.setStatic(SdkLifecycle.class, "initialized", false);
        SdkLifecycle.init(app);
        return app;
    }

    /** Removes the lifecycle callbacks of the given class that the SDK registered. */
    public static void unregisterCallbacks(Class<?> type) throws Exception {
        List<?> callbacks = (List<?>) SdkTestSupport.getStatic(SdkLifecycle.class, "callbacks");
        // Locks the list itself, so the removal does not interleave with other code that holds the
        // same lock.
        synchronized (callbacks) {
            // Walks from the end so that removing entry i leaves the indices still to visit
            // unchanged.
            for (int i = callbacks.size() - 1; i >= 0; i--) {
                if (type.isInstance(callbacks.get(i))) {
                    // i is an int, so this is List.remove by index, not by object.
                    callbacks.remove(i);
                }
            }
        }
    }
}
