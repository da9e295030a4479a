package demo.game;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the example game under Robolectric, the SDK's host here: `mvn -q test -Dtest=ExampleGame`.
 * The backend stand-in from stubs/ answers the SDK's requests on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    @Test
    public void start() throws Exception {
        stubs.backend.BackendServer.start();
        try {
            Robolectric.buildActivity(ExampleGameActivity.class).setup();
            for (int i = 0; i < 600 && ExampleGameActivity.result == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            System.out.println(ExampleGameActivity.result == null ? "no answer from the SDK" : ExampleGameActivity.result);
        } finally {
            stubs.backend.BackendServer.stop();
        }
    }
}
