package account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.os.Looper;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.v.core.VGameCore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import demo.game.ExampleGameActivity;
import sdk.internal.game.lib.impl.common.util.AppContext;
import sdk.internal.game.lib.impl.common.util.SdkLifecycle;
import stubs.backend.BackendServer;

/**
 * Starts the example game (and with it the SDK's init) against the backend stand-in, as a game
 * would. The SDK's state is process-wide while Robolectric gives each test a new Application: when
 * an earlier test already initialised the SDK, its context and activity tracking are pointed at
 * this test's Application.
 */
public class SdkTestSupport {

    public static Activity startGame() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        if (VGameCore.isSdkInitSuccess()) {
            AppContext.set(app);
            setStatic(SdkLifecycle.class, "initialized", false);
            SdkLifecycle.init(app);
        }
        Activity activity = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return VGameCore.isSdkInitSuccess();
            }
        });
        return activity;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            idle();
            Thread.sleep(25);
        }
        assertTrue(condition.call());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen shown on top in the SDK's dialog over the activity, or null. */
    public static BaseFragment topPage(Activity activity) {
        Fragment dialog = activity.getFragmentManager().findFragmentByTag("lg_fragment_dialog");
        if (dialog == null || !dialog.isAdded()) {
            return null;
        }
        BaseFragment top = null;
        for (Fragment fragment : dialog.getChildFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment && fragment.isAdded() && !fragment.isHidden()) {
                top = (BaseFragment) fragment;
            }
        }
        return top;
    }

    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
