package demo.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitializer;
import com.ss.union.game.sdk.v.core.VGameCore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import sdk.internal.game.lib.impl.common.util.SdkLifecycle;
import stubs.backend.BackendServer;

/**
 * What the tests share. Starts the example game (and with it the SDK's init) against the backend
 * stand-in, as a game would. Robolectric keeps static state between tests while each test has a
 * new Application, so the SDK's init state is first put back to a fresh process's.
 */
public class SdkTestSupport {

    /** A fresh process's SDK for this test's Application, core init as the provider runs it. */
    public static Application freshProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // These flags are reset so the init below runs again instead of returning early for the
        // earlier Application.
        setStatic(SdkInitializer.class, "initSucceeded", false);
        setStatic(SdkInitializer.class, "initializing", false);
        setStatic(SdkInitializer.class, "userCallback", null);
        setStatic(sdk.init.SdkInitializer.class, "initialized", false);
        setStatic(SdkLifecycle.class, "initialized", false);
        ((List<?>) getStatic(SdkLifecycle.class, "activities")).clear();
        // Init runs as the provider would run it at process start.
        sdk.init.SdkInitializer.initialize(app);
        return app;
    }

    /** Starts the example game through the SDK's real init; returns once init has succeeded. */
    public static Activity startGame() throws Exception {
        // The backend starts before init, so init's requests have a server to reach.
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The player has granted the file permission the game declares.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        freshProcess();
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

    /** Runs the main looper until the condition holds (network answers come from other threads; 10 s at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 400 polls of 25 ms each is 10 s, plus the time idling takes.
        for (int i = 0; i < 400; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        // One last check: the assertion fails with "timed out" if the condition still does not
        // hold.
        assertTrue("timed out", condition.call());
    }

    public static void idle() {
        // Runs only tasks already due, without moving the clock. advance moves the clock so
        // delayed tasks run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The screen shown on top in the SDK's dialog over the activity, or null. */
    public static BaseFragment topPage(Activity activity) {
        Fragment dialog = activity.getFragmentManager().findFragmentByTag("lg_fragment_dialog");
        if (dialog == null || !dialog.isAdded()) {
            return null;
        }
        BaseFragment top = null;
        // The last added, visible BaseFragment wins. Hidden pages below it are skipped.
        for (Fragment fragment : dialog.getChildFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment && fragment.isAdded() && !fragment.isHidden()) {
                top = (BaseFragment) fragment;
            }
        }
        return top;
    }

    /** A view of the SDK dialog shown over the activity, by its id name. */
    public static View dialogView(Activity activity, String idName) {
        // Pending transactions run first, so a dialog just shown can be found.
        activity.getFragmentManager().executePendingTransactions();
        Fragment f = activity.getFragmentManager().findFragmentByTag("lg_fragment_dialog");
        if (f == null) {
            return null;
        }
        // Shown as a dialog, its views are in the dialog window. Otherwise they are in the
        // fragment's own view.
        View root = ((DialogFragment) f).getDialog() != null
                ? ((DialogFragment) f).getDialog().getWindow().getDecorView() : f.getView();
        if (root == null) {
            return null;
        }
        return root.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    /** The game's manifest meta-data, as the SDK reads it (null removes the entry). */
    public static void setMetaData(String name, Object value) {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // metaData is null when the app declares none.
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        if (value == null) {
            info.metaData.remove(name);
        } else if (value instanceof Integer) {
            info.metaData.putInt(name, (Integer) value);
        } else {
            // Any value other than null or Integer must be a String, or the cast throws
            // ClassCastException.
            info.metaData.putString(name, (String) value);
        }
    }

    public static Object getStatic(Class<?> type, String name) throws Exception {
        // getDeclaredField only sees fields declared on this class, including private ones, not
        // inherited ones.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public static Object getField(Object target, String name) throws Exception {
        // The field must be declared on the target's runtime class itself. Inherited fields are
        // not found.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    public static void setField(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
