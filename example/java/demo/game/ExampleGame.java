package demo.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.ss.union.game.sdk.core.base.init.provider.LGSDKInitContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the example game under Robolectric, the SDK's host here: `mvn -q test -Dtest=ExampleGame`.
 * The backend stand-in from stubs/ answers the SDK's requests on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    @Test
    public void start() throws Exception {
        // Started before the SDK's provider and activity so the SDK's first requests get an
        // answer; the finally block stops it even when a step throws.
        stubs.backend.BackendServer.start();
        try {
            // The player has allowed the game's storage permissions.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
            // Android creates the SDK's provider when the game's process starts.
            Robolectric.setupContentProvider(LGSDKInitContentProvider.class, "demo.game.lg.init.provider");
            // setup() takes the activity through create, start and resume, so VGameCore.init runs
            // here.
            Robolectric.buildActivity(ExampleGameActivity.class).setup();
            // At most 600 rounds of about 50 ms, so roughly 30 seconds, ending as soon as a
            // callback has set result.
            for (int i = 0; i < 600 && ExampleGameActivity.result == null; i++) {
                // Runs the work posted to the main thread so far, including dialogs shown from
                // other threads.
                shadowOf(Looper.getMainLooper()).idle();
                // The player agrees to the privacy prompt when it shows.
                AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
                if (prompt != null && prompt.isShowing()) {
                    System.out.println("privacy prompt shown; the player agrees");
                    prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                }
                // Gives the SDK's background threads time between rounds.
                Thread.sleep(50);
            }
            System.out.println(ExampleGameActivity.result == null ? "no answer from the SDK" : ExampleGameActivity.result);
        } finally {
            stubs.backend.BackendServer.stop();
        }
    }
}
