package sdk.init;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the init tests share: Robolectric keeps static state between tests, so each test puts the
 * SDK's init state back to a fresh process's before it starts the game.
 */
class InitTestSupport {

    static void freshProcess() throws Exception {
        setStatic(com.ss.union.game.sdk.core.base.init.provider.SdkInitializer.class, "initSucceeded", false);
        setStatic(com.ss.union.game.sdk.core.base.init.provider.SdkInitializer.class, "initializing", false);
        setStatic(com.ss.union.game.sdk.core.base.init.provider.SdkInitializer.class, "userCallback", null);
        setStatic(SdkInitializer.class, "initialized", false);
        Class<?> lifecycle = sdk.internal.game.lib.impl.common.util.SdkLifecycle.class;
        setStatic(lifecycle, "initialized", false);
        ((List<?>) getStatic(lifecycle, "activities")).clear();
        // Core init for this test's application, as the provider does at process start.
        SdkInitializer.initialize(RuntimeEnvironment.getApplication());
    }

    /** The game's manifest meta-data, as the SDK reads it. */
    static void setMetaData(String name, String value) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        if (value == null) {
            info.applicationInfo.metaData.remove(name);
        } else {
            info.applicationInfo.metaData.putString(name, value);
        }
    }

    static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    static Object getStatic(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.call());
    }

    /** A view of the SDK dialog shown over the activity, by its id name. */
    static View dialogView(Activity activity, String idName) {
        activity.getFragmentManager().executePendingTransactions();
        Fragment f = activity.getFragmentManager().findFragmentByTag("lg_fragment_dialog");
        if (f == null) {
            return null;
        }
        View root = ((DialogFragment) f).getDialog() != null
                ? ((DialogFragment) f).getDialog().getWindow().getDecorView() : f.getView();
        if (root == null) {
            return null;
        }
        return root.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }
}
