/*
 * Tests of the init chain's rules, each starting BackendServer and a fresh SDK process with the
 * write-storage permission granted and a live Activity. They drive either VGameCore.init, through
 * a helper that waits for the first callback answer, or single InitTask steps through TaskChain.
 * The answers arrive as "ok" or as "code message" strings. Several tests hold the chain on a
 * dialog, found through ShadowAlertDialog or by SDK view id, and click it to let the chain
 * continue. Meta-data, static flags and preferences that a test changes are put back in finally
 * blocks.
 */
package sdk.init;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.ss.union.game.sdk.core.base.init.fragment.PermissionFragment;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.v.core.VGameCore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.debug.behaviour.BehaviourCheck;
import behaviour.check.model.BehaviourCheckError;
import behaviour.check.model.BehaviourEvent;
import com.ss.union.game.sdk.core.base.init.provider.LGSDKInitContentProvider;
import demo.game.SdkTestSupport;
import lib.game.sdk.impl.modules.base.utils.chain.TaskChain;
import sdk.internal.game.lib.impl.core.main.config.FeatureFlags;
import sdk.init.task.AppConfigInit;
import sdk.init.task.AppUpgradeInit;
import sdk.init.task.PermissionInit;
import sdk.internal.game.lib.impl.common.util.PreferenceStore;
import sdk.internal.game.lib.impl.common.util.task.InitTask;
import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sdk.init.InitTest.awaitDone;
import static sdk.init.InitTest.runChain;
import static demo.game.SdkTestSupport.waitFor;
import static demo.game.SdkTestSupport.dialogView;

/**
 * The init chain's rules: its error codes, the privacy answer, the permission step, the order of
 * the steps, and when the upgrade prompt shows and downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class InitRulesTest {
    /**
     * A started and resumed Activity built anew for each test; init and the step dialogs are shown
     * on it.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        SdkTestSupport.freshProcess();
        // Granted up front so the permission step does not stop to ask; the denied case has its
        // own test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** -4 for a null context or missing meta-data, -2 while running, -3 after success. */
    @Test
    public void initErrorCodes() throws Exception {
        // A null activity fails before anything else; the check is on the code with its trailing
        // space, so "-40" would not match.
        assertTrue(init(null).startsWith("-4 "));

        // Without the channel meta-data init must fail with -4 and name the key; the finally
        // restores "example", the channel providerRunsCoreInit expects.
        SdkTestSupport.setMetaData("lg_app_channel", null);
        try {
            String answer = init(activity);
            assertTrue(answer, answer.startsWith("-4 ") && answer.contains("lg_app_channel"));
        } finally {
            SdkTestSupport.setMetaData("lg_app_channel", "example");
        }

        // A first start: the privacy prompt holds the chain, so a second call finds it running.
        PreferenceStore.get("lg_init_config").remove("key_is_agree_privacy_policy");
        // A list apart from init()'s own, because this first call must not be waited on until its
        // dialog has been answered.
        final List<String> first = new ArrayList<>();
        VGameCore.init(activity, callback(first));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        // This second call runs while the first is held at the privacy dialog, so it gets -2 and
        // the first keeps waiting.
        assertTrue(init(activity).startsWith("-2 "));

        // Agreeing releases the held chain, and its success then lands in first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !first.isEmpty();
            }
        });
        assertEquals("ok", first.get(0));
        // Once init has succeeded, every further call answers -3.
        assertTrue(init(activity).startsWith("-3 "));
    }

    /** The privacy answer is saved; at the next start it is read back and no prompt shows. */
    @Test
    public void privacyAnswerIsReadBackAtNextStart() throws Exception {
        // Removed so this start counts as a first one and the privacy prompt shows.
        PreferenceStore.get("lg_init_config").remove("key_is_agree_privacy_policy");
        final List<String> answers = new ArrayList<>();
        VGameCore.init(activity, callback(answers));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        // Disagreeing asks again and init waits; agreeing lets it go on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After the disagree click the newest dialog is the one it opened, not the first prompt,
        // so confirm refers to that new dialog.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(answers.isEmpty());
        // The newest dialog after the confirm click; its positive button must let the chain
        // finish, which the wait below requires.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !answers.isEmpty();
            }
        });
        // The agreement is stored under the same key that InitTest's setUp writes to skip the
        // prompt.
        assertTrue(PreferenceStore.get("lg_init_config").getBoolean("key_is_agree_privacy_policy", false));

        // A fresh process with the stored agreement: init must answer "ok", and reset clears the
        // earlier dialogs so assertNull checks only this start.
        SdkTestSupport.freshProcess();
        ShadowAlertDialog.reset();
        assertEquals("ok", init(Robolectric.buildActivity(Activity.class).setup().get()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** The pending-init warning the provider leaves is taken away once the game calls init. */
    @Test
    public void initCallRemovesPendingInitEvent() throws Exception {
        // Behaviour checking is switched on by meta-data so that the provider records its
        // pending-init event; FeatureFlags.init in the finally rereads the meta-data after it is
        // reset.
        SdkTestSupport.setMetaData("lg_behaviour_check", "true");
        try {
            // Marked as not initialized so that setting up the provider runs its start-up path
            // again.
            SdkTestSupport.setStatic(SdkInitializer.class, "initialized", false);
            Robolectric.setupContentProvider(LGSDKInitContentProvider.class, "demo.game.lg.init.provider");
            // Rebuilds the event for the same init error to learn its id without reading the
            // tool's list.
            final String id = BehaviourEvent.ofError(BehaviourCheckError.InitErrorFactory.initBehaviourError("1001004")).id;
            assertTrue(hasEvent(id));
            // Agreed in advance so init runs straight through without a dialog.
            PreferenceStore.get("lg_init_config").putBoolean("key_is_agree_privacy_policy", true);
            assertEquals("ok", init(activity));
            assertFalse(hasEvent(id));
        } finally {
            SdkTestSupport.setMetaData("lg_behaviour_check", "false");
            FeatureFlags.init();
        }
    }

    /**
     * A linear scan of every event the detection tool holds, matching on id; it returns false for
     * an empty list or no match.
     */
    private static boolean hasEvent(String id) {
        for (BehaviourEvent e : BehaviourCheck.getDetectionTool().getAll()) {
            if (id.equals(e.id)) {
                return true;
            }
        }
        return false;
    }

    /** A denied permission does not stop init. */
    @Test
    public void permissionStepGoesOnWhenDenied() throws Exception {
        // Denied so the step has to ask for it, which it does through a fragment added to the
        // activity.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        boolean[] done = runChain(new PermissionInit());
        // Fragment transactions are committed later; this runs them now so findFragmentByTag can
        // see the fragment.
        activity.getFragmentManager().executePendingTransactions();
        Fragment asking = activity.getFragmentManager().findFragmentByTag("lg_permission_fragment");
        assertNotNull(asking);
        // Read from PermissionFragment's static field so the fake result carries the code the
        // fragment checks for.
        int code = (Integer) SdkTestSupport.getStatic(PermissionFragment.class, "REQUEST_CODE");
        asking.onRequestPermissionsResult(code, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The chain must still finish after the denial.
        awaitDone(done);
    }

    /** Each step starts only when the one before has finished, on the main thread, once. */
    @Test
    public void chainRunsStepsInOrder() throws Exception {
        final List<String> log = new ArrayList<>();
        // Never finishes by itself; the chain waits on it until another thread calls finish below.
        final InitTask slow = new InitTask() {
            @Override
            public void execute() {
                log.add("slow");
            }
        };
        // Calls finish twice and logs the thread it runs on; the expected log shows the next step
        // runs only once, on the main thread.
        InitTask twice = new InitTask() {
            @Override
            public void execute() {
                log.add("twice on " + (Looper.myLooper() == Looper.getMainLooper() ? "main" : "other"));
                finish();
                finish();
            }
        };
        InitTask last = new InitTask() {
            @Override
            public void execute() {
                log.add("last");
                finish();
            }
        };
        // A one-element array so the anonymous listener can set a flag that the test reads.
        final boolean[] done = new boolean[1];
        new TaskChain().add(slow).add(twice).add(last).setListener(new TaskChain.ChainListener() {
            @Override
            public void onFinish() {
                log.add("end");
                done[0] = true;
            }
        }).start();
        // Right after start only the first step has run, so start does not pass an unfinished
        // step.
        assertEquals("[slow]", log.toString());
        // Finishing from a background thread; the log must still show the next step on the main
        // looper.
        Thread t = new Thread(new Runnable() {
            public void run() {
                slow.finish();
            }
        });
        t.start();
        // Joined so the finish call has returned before the chain's end is awaited.
        t.join();
        awaitDone(done);
        assertEquals("[slow, twice on main, last, end]", log.toString());
    }

    /** The optional prompt shows once a day; a forced one always shows and downloads in place. */
    @Test
    public void upgradeOncePerDayAndForcedDownload() throws Exception {
        // 300,000 bytes served for any path; the saved file's length is compared with this at the
        // end.
        final byte[] apk = new byte[300000];
        // Port 0 lets the system choose a free port, which is read back for the url.
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                exchange.sendResponseHeaders(200, apk.length);
                OutputStream out = exchange.getResponseBody();
                out.write(apk);
                out.close();
            }
        });
        files.start();
        try {
            String url = "http://127.0.0.1:" + files.getAddress().getPort() + "/game-2.0.apk";
            // The framework's clock (DateUtils) reads the same day as the SDK's.
            android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
            // Cleared so the once-a-day check finds no earlier prompt.
            PreferenceStore.getInstance().remove("key_app_upgrade_tip_time");
            BackendServer.putAppSetting("100001", "upgrade", new JSONObject("{\"url\":\"" + url
                    + "\",\"title\":\"ApkUrl\",\"message\":\"2.0\",\"target_version\":\"2.0\"}"));
            // AppConfigInit fetches the app setting first, and the upgrade step that follows reads
            // the url and version from it.
            awaitDone(runChain(new AppConfigInit()));
            boolean[] shown = runChain(new AppUpgradeInit());
            // Cancelling the optional prompt ends the step.
            dialogView(activity, "id_lg_app_upgrade_cancel").performClick();
            awaitDone(shown);
            // The same day again: the step finishes with no dialog, so the flag is already set
            // after runChain's idle and the content view is missing.
            boolean[] skipped = runChain(new AppUpgradeInit());
            assertTrue(skipped[0]);
            assertNull(dialogView(activity, "id_lg_app_upgrade_content"));

            BackendServer.putAppSetting("100001", "upgrade", new JSONObject("{\"url\":\"" + url
                    + "\",\"title\":\"ApkUrl\",\"message\":\"2.0\",\"target_version\":\"2.0\",\"force_upgrade\":true}"));
            // With force_upgrade set the config is fetched again before the next upgrade step.
            awaitDone(runChain(new AppConfigInit()));
            boolean[] forced = runChain(new AppUpgradeInit());
            // A forced prompt holds the chain, so the flag stays false, and its cancel button is
            // hidden.
            assertFalse(forced[0]);
            assertEquals(View.GONE, dialogView(activity, "id_lg_app_upgrade_cancel").getVisibility());
            // Read permission is granted before the click so that the download goes ahead.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
            dialogView(activity, "id_lg_app_upgrade_update_force").performClick();
            final ProgressBar bar = (ProgressBar) dialogView(activity, "id_lg_app_upgrade_progress_bar");
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return bar.getProgress() == 100;
                }
            });
            // The file name joins the target version and the url's last segment with an
            // underscore: "2.0" and "game-2.0.apk" give "2.0_game-2.0.apk".
            File file = new File(activity.getFilesDir(), "download/2.0_game-2.0.apk");
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    // The file length is checked only after the next activity has started, once
                    // the progress bar has reached 100.
                    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null;
                }
            });
            assertEquals(apk.length, file.length());
            // The forced dialog still shows its progress area after the download.
            assertEquals(View.VISIBLE, dialogView(activity, "id_lg_app_upgrade_progress_container").getVisibility());
        } finally {
            // stop(0) closes the file server without waiting for open exchanges.
            files.stop(0);
        }
    }

    /**
     * Adds one string per answer: "ok" on success, or the code, a space and the message on
     * failure, the form the startsWith checks rely on.
     */
    private static LGSdkInitCallback callback(final List<String> answers) {
        return new LGSdkInitCallback() {
            @Override
            public void onInitSuccess(String deviceID, String installID, String ssID, String uuID) {
                answers.add("ok");
            }

            @Override
            public void onInitFailed(int code, String message) {
                answers.add(code + " " + message);
            }
        };
    }

    /** Calls init as the game does and waits for its answer: "ok" or the error code and message. */
    private static String init(Activity activity) throws Exception {
        // Only the first answer is returned; waitFor blocks until the list is no longer empty.
        final List<String> answers = new ArrayList<>();
        VGameCore.init(activity, callback(answers));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !answers.isEmpty();
            }
        });
        return answers.get(0);
    }
}
