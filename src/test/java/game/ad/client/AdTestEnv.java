package game.ad.client;

import static demo.game.SdkTestSupport.getStatic;
import static demo.game.SdkTestSupport.setField;
import static demo.game.SdkTestSupport.setStatic;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import com.ss.union.game.sdk.common.dialog.BaseFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import demo.game.SdkTestSupport;
import sdk.internal.game.lib.impl.common.util.SdkLifecycle;
import sdk.meta.DanJuanEnv;
import stubs.vhost.VHostState;

/**
 * Test set-up for the ad tests (the shared pieces are in SdkTestSupport): the example game
 * started through the SDK's real init, the V host stand-in installed at a version (or not), the
 * game running inside the virtual environment (or not), and the game's Activity on top. The SDK keeps its ad state in statics, which outlive a Robolectric test, so they start
 * afresh here.
 */
public final class AdTestEnv {

    public static final String HOST = "com.playgame.havefun";

    public static Application app;
    public static Activity game;

    /** hostVersion 0: no host app installed. A fresh process before the game starts the SDK (no init, no ad init). */
    public static void setUp(int hostVersion, boolean virtual) throws Exception {
        host(hostVersion, virtual);
        // No SDK init runs here, so calls to the engine see it uninitialised.
        app = SdkTestSupport.freshProcess();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The example game started through the SDK's real init, whose chain runs the ad init (VadInit). */
    public static void setUpInitialized(int hostVersion, boolean virtual) throws Exception {
        host(hostVersion, virtual);
        game = SdkTestSupport.startGame();
        app = RuntimeEnvironment.getApplication();
        // This lets the posted ad init steps, and any Activities they start, run before the test
        // goes on.
        runHost();
    }

    /** Fresh ad statics, and the host installed at a version and the game's meta-data, before init reads them. */
    private static void host(int hostVersion, boolean virtual) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // The statics are cleared before the host is installed and before init reads anything.
        // Otherwise every test would start from whatever the previous test left behind.
        resetStatics();
        VHostState.reset();
        // A version of 0 or less installs nothing, so the package manager has no HOST package.
        if (hostVersion > 0) {
            PackageInfo host = new PackageInfo();
            host.packageName = HOST;
            host.versionCode = hostVersion;
            host.versionName = "host-" + hostVersion;
            host.applicationInfo = new ApplicationInfo();
            host.applicationInfo.packageName = HOST;
            shadowOf(application.getPackageManager()).installPackage(host);
        }
        if (virtual) {
            // what the virtual environment's launcher puts in the game's manifest
            SdkTestSupport.setMetaData("danjuan_virtual_machine_mark", "com.bd.ad.v.game.center");
            // The meta-data version is the same hostVersion, so it is 0 when no host is installed.
            SdkTestSupport.setMetaData("mmy_app_version_code", hostVersion);
        }
    }

    /** The system's part: runs what is posted and starts the activities the game asked for. */
    public static void runHost() throws Exception {
        // This is capped at 20 rounds so Activities that keep starting one another cannot hang a
        // test. It returns early on the first round that starts nothing.
        for (int i = 0; i < 20; i++) {
            idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                return;
            }
            ResolveInfo target = app.getPackageManager().resolveActivity(next, 0);
            // An intent that resolves to no Activity is consumed but nothing is built for it.
            if (target != null) {
                Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class), next).setup();
            }
        }
    }

    public static void idle() {
        SdkTestSupport.idle();
    }

    public static void advance(long ms) {
        SdkTestSupport.advance(ms);
    }

    /** The screen on top of the SDK's dialog over the game's top Activity. */
    public static BaseFragment topScreen() {
        idle();
        return SdkTestSupport.topPage(SdkLifecycle.getTopActivity());
    }

    private static void resetStatics() throws Exception {
        AdManager.initializing = false;
        AdManager.initSuccess = false;
        // Clearing the flag, the queue and the listeners means no show left over from an earlier
        // test holds the lock.
        setStatic(AdManager.class, "showing", false);
        ((java.util.Collection<?>) getStatic(AdManager.class, "pendingTasks")).clear();
        ((java.util.Collection<?>) getStatic(AdManager.class, "listeners")).clear();
        AdServiceImpl engine = AdServiceImpl.getInstance();
        setField(engine, "bannerReceiver", null);
        setField(engine, "gameAdConfig", "");
        setField(engine, "appInfo", null);
        setField(engine, "sdkHost", null);
        setField(engine, "bannerListeners", null);
        setField(engine, "showAdListener", null);
        setField(engine, "splashListener", null);
        setField(engine, "initListener", null);
        setStatic(DanJuanEnv.class, "virtualMachine", false);
        DanJuanEnv.appVersionCode = 0;
        setStatic(Class.forName("com.ss.union.game.sdk.v.core.keepalive.KeepAliveHelper"), "binder", null);
        // The throttles use the wall clock, so a request made within 1000 ms of the previous
        // test's would be refused without this.
        passThrottles();
        Object splash = manager("SplashAdManager");
        // This lets a splash show again in the next test.
        setField(splash, "hasShownSplash", false);
    }

    /** The 1000 ms throttles read the wall clock: lets the next request through at once. */
    public static void passThrottles() throws Exception {
        // A last request time of 0 is far in the past, so the next request is always outside the
        // 1000 ms window.
        setField(com.ss.union.game.sdk.v.ad.service.AdServiceImpl.getInstance(), "lastRequestTime", 0L);
        setField(manager("BannerAdManager"), "lastRequestTime", 0L);
        setField(manager("SplashAdManager"), "lastRequestTime", 0L);
    }

    private static Object manager(String name) throws Exception {
        // Each manager's singleton is reached by its class name through its declared getInstance.
        java.lang.reflect.Method m = Class.forName("com.ss.union.game.sdk.v.ad.service." + name).getDeclaredMethod("getInstance");
        m.setAccessible(true);
        return m.invoke(null);
    }
}
