package tmpnet;

import android.content.Context;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import demo.game.ExampleGameActivity;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetTmpTest {
    @Test
    public void start() throws Exception {
        stubs.backend.BackendServer.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("lg_init_config", Context.MODE_PRIVATE).edit().putBoolean("key_is_agree_privacy_policy", true).commit();
        Robolectric.buildActivity(ExampleGameActivity.class).setup();
        for (int i = 0; i < 300 && ExampleGameActivity.result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("RESULT " + ExampleGameActivity.result);
    }
}
