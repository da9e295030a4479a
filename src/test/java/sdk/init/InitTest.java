/*
 * Tests start the SDK the way a game does, either through the init content provider, the example
 * game activity or single TaskChain steps, with BackendServer serving the app settings. setUp
 * marks the privacy policy as agreed and grants storage permission, so chains run with neither the
 * first-start prompt nor a permission request. runChain and awaitDone are shared with
 * InitRulesTest: runChain wraps one InitTask in a TaskChain, idles the main looper and returns a
 * flag that the listener sets, and awaitDone polls that flag. Tests that switch meta-data call
 * FeatureFlags.init again in a finally block so the flags match the restored values.
 */
package sdk.init;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.widget.TextView;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IOaidObserver;
import com.ss.union.game.sdk.core.applog.AppLogAbConfigGetListener;
import com.ss.union.game.sdk.core.base.init.provider.LGSDKInitContentProvider;
import com.ss.union.game.sdk.v.core.VGameCore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import demo.game.ExampleGameActivity;
import demo.game.SdkTestSupport;
import lib.game.sdk.impl.modules.base.utils.chain.TaskChain;
import lg.game.sdk.shared.internal.module.service.state.AppLogState;
import sdk.buyout.license.check.BuyoutVerifier;
import sdk.init.task.AppConfigInit;
import sdk.init.task.AppUpgradeInit;
import sdk.init.task.AutoCrashInit;
import sdk.init.task.EnvTipInit;
import sdk.internal.game.lib.impl.common.util.AppContext;
import sdk.internal.game.lib.impl.common.util.PreferenceStore;
import sdk.internal.game.lib.impl.common.util.task.InitTask;
import sdk.internal.game.lib.impl.core.apm.ApmManager;
import sdk.internal.game.lib.impl.core.main.config.FeatureFlags;
import sdk.internal.game.lib.impl.core.main.config.SdkInfo;
import sdk.internal.game.lib.impl.core.main.event.Analytics;
import sdk.meta.DanJuanEnv;
import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static demo.game.SdkTestSupport.waitFor;
import static demo.game.SdkTestSupport.dialogView;

/**
 * Start and init, run from the example game under Robolectric with the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        SdkTestSupport.freshProcess();
        // The player agreed to the privacy policy at an earlier start.
        PreferenceStore.get("lg_init_config").putBoolean("key_is_agree_privacy_policy", true);
        // Cleared so the polls below see only this test's answer.
        ExampleGameActivity.result = null;
        // ... and granted the file permission the game declares.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Android creates the provider and core init runs before the game calls anything. */
    @Test
    public void providerRunsCoreInit() throws Exception {
        // Both are reset so the provider has to set the context and run core init again, and
        // appVersionCode is zeroed so the reread value shows.
        SdkTestSupport.setStatic(SdkInitializer.class, "initialized", false);
        SdkTestSupport.setStatic(AppContext.class, "context", null);
        DanJuanEnv.appVersionCode = 0;
        Robolectric.setupContentProvider(LGSDKInitContentProvider.class, "demo.game.lg.init.provider");
        assertSame(RuntimeEnvironment.getApplication(), AppContext.getContext());
        assertEquals("example", FeatureFlags.BehaviourCheckSwitch.getChannel());
        assertEquals("100001", SdkInfo.getAppId());
        // The environment was read: the manifest has meta-data, without the V host's version key.
        assertEquals(-1, DanJuanEnv.appVersionCode);
    }

    /** VGameCore.init runs the chain and hands back the AppLog ids. */
    @Test
    public void initEndsInSuccessWithAppLogIds() throws Exception {
        // Creating the example activity makes it call init, and its callback writes the result
        // polled below.
        Robolectric.buildActivity(ExampleGameActivity.class).setup();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ExampleGameActivity.result != null;
            }
        });
        // The success text carries the device, install and session ids from AppLog, with the uid
        // left empty.
        assertEquals("onInitSuccess did=" + AppLog.getDid() + " iid=" + AppLog.getIid() + " ssid=" + AppLog.getSsid()
                + " uid=", ExampleGameActivity.result);
        assertTrue(AppLog.getDid().length() > 0 && AppLog.getIid().length() > 0);
        assertTrue(VGameCore.isSdkInitSuccess());
        // The id listener keeps each id under its own name.
        assertEquals(AppLog.getDid(), AppLogState.getInstance().getDid());
        assertEquals(AppLog.getIid(), AppLogState.getInstance().getIid());
        // Events carry the device's brand; an OAID callback without an OAID is let pass.
        Analytics.onEvent("brand_check", null);
        // The events AppLog keeps in a static list; the last one is the event just sent.
        List<JSONObject> events = (List<JSONObject>) SdkTestSupport.getStatic(AppLog.class, "events");
        assertEquals(Build.BRAND, events.get(events.size() - 1).getJSONObject("params").getString("device_brand"));
        ((IOaidObserver) SdkTestSupport.getStatic(AppLog.class, "oaidObserver")).onOaidLoaded(null);
        // Runs the posted main-thread work so that anything the null-OAID callback queued runs
        // inside the test and a throw would fail it.
        SdkTestSupport.idle();
    }

    /** The upgrade prompt the app config names; "update" opens the url in a browser. */
    @Test
    public void upgradePromptOpensBrowser() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Loopback port 1; the test checks only that this url reaches the started intent.
        String url = "http://127.0.0.1:1/game-2.0.html";
        BackendServer.putAppSetting("100001", "upgrade", new JSONObject("{\"url\":\"" + url
                + "\",\"title\":\"WebUrl\",\"message\":\"2.0 is out\",\"target_version\":\"2.0\"}"));
        // The setting must be fetched into the app config before the upgrade step can read it.
        awaitDone(runChain(new AppConfigInit()));
        // Cleared so the prompt is not skipped as already shown today.
        PreferenceStore.getInstance().remove("key_app_upgrade_tip_time");
        // Registers a browser that resolves this VIEW intent, so that opening the url has a
        // handler.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, browser);

        final boolean[] done = runChain(new AppUpgradeInit());
        assertEquals("2.0 is out", ((TextView) dialogView(activity, "id_lg_app_upgrade_content")).getText().toString());
        dialogView(activity, "id_lg_app_upgrade_update").performClick();
        awaitDone(done);
        // The started intent is a chooser that wraps the VIEW intent, whose data must be the url.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        assertEquals(Uri.parse(url), ((Intent) started.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
    }

    /** The sandbox tip in the sandbox, and the crash tips; closing each lets init go on. */
    @Test
    public void sandboxAndCrashTipsOpenAndLeadOn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The sandbox switch is read from meta-data by FeatureFlags.init, so the two are set and
        // reset together.
        SdkTestSupport.setMetaData("lg_sandbox", "true");
        FeatureFlags.init();
        try {
            boolean[] done = runChain(new EnvTipInit());
            assertEquals("沙盒环境", ((TextView) dialogView(activity, "lg_standard_dialog_title")).getText().toString());
            dialogView(activity, "lg_standard_dialog_positive").performClick();
            awaitDone(done);
        } finally {
            SdkTestSupport.setMetaData("lg_sandbox", "false");
            FeatureFlags.init();
        }

        // Enabling crash_tips and fetching the config makes AutoCrashInit show its dialog; cancel
        // must let the step finish.
        BackendServer.putAppSetting("100001", "crash_tips", new JSONObject().put("enabled", true));
        awaitDone(runChain(new AppConfigInit()));
        boolean[] done = runChain(new AutoCrashInit());
        assertNotNull(dialogView(activity, "v_fragment_trigger_crash_tips_ok"));
        dialogView(activity, "v_fragment_trigger_crash_tips_cancel").performClick();
        awaitDone(done);
    }

    /** The AB config reaches the game's listener. */
    @Test
    public void abConfigReachesListener() throws Exception {
        final String[] config = new String[1];
        // Registered before the activity starts init, so the first AB config that arrives reaches
        // this listener.
        VGameCore.registerAbConfigGetListener(new AppLogAbConfigGetListener() {
            @Override
            public void onRemoteAbConfigGet(boolean changed, String c) {
                config[0] = c;
            }
        });
        Robolectric.buildActivity(ExampleGameActivity.class).setup();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return config[0] != null;
            }
        });
        assertTrue(new JSONObject(config[0]).getString("vid").length() > 0);
    }

    /** Tags and exceptions reach the APM layer; triggerCrash crashes only in debug. */
    @Test
    public void apmAndTriggerCrash() throws Exception {
        // Tags added before a report must show up in its "tags" object.
        VGameCore.addApmTags("scene", "battle");
        VGameCore.reportException("load", "level 3 missing");
        List<JSONObject> reports = ApmManager.getExceptions();
        JSONObject last = reports.get(reports.size() - 1);
        assertEquals("level 3 missing", last.getString("error"));
        assertEquals("battle", last.getJSONObject("tags").getString("scene"));

        // Outside debug, triggerCrash and the work it posts must run without throwing.
        VGameCore.triggerCrash();
        SdkTestSupport.idle();
        SdkTestSupport.setMetaData("lg_debug", "true");
        FeatureFlags.init();
        try {
            VGameCore.triggerCrash();
            SdkTestSupport.idle();
            // Reached only when no crash happened; in debug the idle runs a NullPointerException
            // with the message "test crash".
            fail("no crash in debug");
        } catch (NullPointerException expected) {
            assertEquals("test crash", expected.getMessage());
        } finally {
            SdkTestSupport.setMetaData("lg_debug", "false");
            FeatureFlags.init();
        }
    }

    /** The buyout licence is refused, and init still ends as BuyoutInit says. */
    @Test
    public void buyoutRefusedInitGoesOn() throws Exception {
        Robolectric.buildActivity(ExampleGameActivity.class).setup();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ExampleGameActivity.result != null;
            }
        });
        assertTrue(ExampleGameActivity.result.startsWith("onInitSuccess"));
        // Init has succeeded above even though the licence is refused; verify must then throw
        // SecurityException.
        assertFalse(BuyoutVerifier.isLicensed());
        try {
            BuyoutVerifier.verify("demo.game");
            fail("licence granted");
        } catch (SecurityException expected) {
        }
    }

    /**
     * Runs one step in a chain of its own and idles the main looper once, so a step that finishes
     * right away has set done[0] by the return, while a step held on a dialog or another thread
     * leaves it false for awaitDone.
     */
    static boolean[] runChain(InitTask task) throws Exception {
        final boolean[] done = new boolean[1];
        new TaskChain().add(task).setListener(new TaskChain.ChainListener() {
            @Override
            public void onFinish() {
                done[0] = true;
            }
        }).start();
        SdkTestSupport.idle();
        return done;
    }

    /**
     * Polls the flag that runChain's listener sets; how long it waits is up to waitFor.
     */
    static void awaitDone(final boolean[] done) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return done[0];
            }
        });
    }
}
