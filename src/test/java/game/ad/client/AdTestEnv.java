package game.ad.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;

import com.ss.union.game.sdk.common.dialog.BaseFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sdk.internal.game.lib.impl.common.util.AppContext;
import sdk.internal.game.lib.impl.common.util.SdkLifecycle;
import sdk.meta.DanJuanEnv;
import stubs.vhost.VHostState;

/**
 * Test set-up for the ad jobs: a finished SDK init, the V host stand-in installed at a version
 * (or not), the game running inside the virtual environment (or not), and the game's Activity on
 * top. The SDK keeps its ad state in statics, which outlive a Robolectric test, so they start
 * afresh here.
 */
public final class AdTestEnv {

    public static final String HOST = "com.playgame.havefun";

    public static Application app;
    public static Activity game;

    /** hostVersion 0: no host app installed. */
    public static void setUp(int hostVersion, boolean virtual) throws Exception {
        app = RuntimeEnvironment.getApplication();
        resetStatics();
        VHostState.reset();
        if (hostVersion > 0) {
            PackageInfo host = new PackageInfo();
            host.packageName = HOST;
            host.versionCode = hostVersion;
            host.versionName = "host-" + hostVersion;
            host.applicationInfo = new ApplicationInfo();
            host.applicationInfo.packageName = HOST;
            shadowOf(app.getPackageManager()).installPackage(host);
        }
        ApplicationInfo self = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        if (self.metaData == null) {
            self.metaData = new Bundle();
        }
        if (virtual) {
            // what the virtual environment's launcher puts in the game's manifest
            self.metaData.putString("danjuan_virtual_machine_mark", "com.bd.ad.v.game.center");
            self.metaData.putInt("mmy_app_version_code", hostVersion);
        }
        DanJuanEnv.init(app);
        setStatic(Class.forName("com.ss.union.game.sdk.core.base.init.provider.SdkInitializer"), "initSucceeded", true);
        AppContext.set(app);
        SdkLifecycle.init(app);
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** setUp, then the ad init that the SDK's init chain runs (VadInit). */
    public static void setUpInitialized(int hostVersion, boolean virtual) throws Exception {
        setUp(hostVersion, virtual);
        new sdk.init.task.VadInit().execute();
        runHost();
    }

    /** The system's part: runs what is posted and starts the activities the game asked for. */
    public static void runHost() throws Exception {
        for (int i = 0; i < 20; i++) {
            idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                return;
            }
            ResolveInfo target = app.getPackageManager().resolveActivity(next, 0);
            if (target != null) {
                Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class), next).setup();
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The screen on top of the SDK's dialog over the game's top Activity. */
    public static BaseFragment topScreen() {
        idle();
        Activity top = SdkLifecycle.getTopActivity();
        DialogFragment dialog = (DialogFragment) top.getFragmentManager().findFragmentByTag("lg_fragment_dialog");
        if (dialog == null) {
            return null;
        }
        List<Fragment> screens = dialog.getChildFragmentManager().getFragments();
        return screens.isEmpty() ? null : (BaseFragment) screens.get(screens.size() - 1);
    }

    private static void resetStatics() throws Exception {
        AdManager2.initializing = false;
        AdManager2.initSuccess = false;
        setStatic(AdManager2.class, "showing", false);
        ((java.util.Collection<?>) getStatic(AdManager2.class, "pendingTasks")).clear();
        ((java.util.Collection<?>) getStatic(AdManager2.class, "listeners")).clear();
        AdServiceImpl engine = AdServiceImpl.getInstance();
        setField(engine, "bannerReceiver", null);
        setField(engine, "gameAdConfig", "");
        setField(engine, "appInfo", null);
        setField(engine, "sdkHost", null);
        setField(engine, "bannerListeners", null);
        setField(engine, "showAdListener", null);
        setField(engine, "splashListener", null);
        setField(engine, "initListener", null);
        setStatic(SdkLifecycle.class, "initialized", false);
        ((java.util.Collection<?>) getStatic(SdkLifecycle.class, "activities")).clear();
        setStatic(DanJuanEnv.class, "virtualMachine", false);
        DanJuanEnv.appVersionCode = 0;
        setStatic(Class.forName("com.ss.union.game.sdk.v.core.keepalive.KeepAliveHelper"), "binder", null);
        passThrottles();
        Object splash = manager("SplashAdManager");
        setField(splash, "hasShownSplash", false);
    }

    /** The 1000 ms throttles read the wall clock: lets the next request through at once. */
    public static void passThrottles() throws Exception {
        setField(com.ss.union.game.sdk.v.ad.service.AdServiceImpl.getInstance(), "lastRequestTime", 0L);
        setField(manager("BannerAdManager"), "lastRequestTime", 0L);
        setField(manager("SplashAdManager"), "lastRequestTime", 0L);
    }

    private static Object manager(String name) throws Exception {
        java.lang.reflect.Method m = Class.forName("com.ss.union.game.sdk.v.ad.service." + name).getDeclaredMethod("getInstance");
        m.setAccessible(true);
        return m.invoke(null);
    }

    static Object getStatic(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    static void setField(Object o, String name, Object value) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }
}
