package scratchacct;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import demo.game.ExampleGameActivity;
import sdk.internal.game.lib.impl.common.util.log.Logger;

@RunWith(RobolectricTestRunner.class)
public class ScratchAcctTest {
    @Test
    public void run() throws Exception {
        stubs.backend.BackendServer.start();
        Robolectric.buildActivity(ExampleGameActivity.class).setup();
        for (int i = 0; i < 200 && ExampleGameActivity.result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("RESULT " + ExampleGameActivity.result);
        synchronized (Logger.logHistory) { for (String s : Logger.logHistory) System.out.println("LOG " + s); }
    }
}
