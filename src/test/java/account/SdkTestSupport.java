package account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Looper;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitializer;
import com.ss.union.game.sdk.v.core.VGameCore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import demo.game.ExampleGameActivity;
import sdk.internal.game.lib.impl.common.util.SdkLifecycle;
import stubs.backend.BackendServer;

/**
 * Starts the example game (and with it the SDK's init) against the backend stand-in, as a game
 * would. Robolectric keeps static state between tests while each test has a new Application, so
 * the SDK's init state is first put back to a fresh process's.
 */
public class SdkTestSupport {

    public static Activity startGame() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The player has granted the file permission the game declares.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A fresh process's SDK for this test's Application, core init as the provider runs it.
        setStatic(SdkInitializer.class, "initSucceeded", false);
        setStatic(SdkInitializer.class, "initializing", false);
        setStatic(SdkInitializer.class, "userCallback", null);
        setStatic(sdk.init.SdkInitializer.class, "initialized", false);
        setStatic(SdkLifecycle.class, "initialized", false);
        ((List<?>) getStatic(SdkLifecycle.class, "activities")).clear();
        sdk.init.SdkInitializer.initialize(app);
        Activity activity = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The player agrees to the privacy prompt of the first start.
                AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
                if (prompt != null && prompt.isShowing()) {
                    prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                }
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

    static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
