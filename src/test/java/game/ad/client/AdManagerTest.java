/*
 * Tests AdManager's single show lock and its queue, along with the error codes AdServiceImpl
 * answers on its own. A plain AdResultListener writes "name code" into heard, so the order of
 * results can be checked. Each test builds its own SDK through AdTestEnv, then moves time forward
 * with advance and starts requested activities with runHost. The queue tests depend on this order:
 * the lock is taken, the ad plays, the lock is freed, and the queued task runs after a delay. The
 * engine tests call AdServiceImpl directly to reach its checks for no init, no activity and no ad
 * config.
 */
package game.ad.client;

import static game.ad.client.AdTestEnv.advance;
import static game.ad.client.AdTestEnv.game;
import static game.ad.client.AdTestEnv.runHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.vhost.VHostAdActivity;

/** AdManager's show lock and queue, and the engine's own 1627013xx / 162701105 checks. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * JUnit makes a new instance for each test method, so this list starts empty in every test and
     * collects results from all listeners in order.
     */
    private final List<String> heard = new ArrayList<>();

    private AdResultListener listener(final String name) {
        return new AdResultListener() {
            @Override
            public void onAdResult(int code, String msg) {
                heard.add(name + " " + code);
            }
        };
    }

    @Test
    public void aShowWhileAnotherHoldsTheLockWaitsAndRunsAfterIt() throws Exception {
        AdTestEnv.setUpInitialized(12500, true);
        // true means this show took the lock; the second show's false means it was queued rather
        // than dropped, since it later answers 200.
        assertTrue(AdManager.showAd(game, new RewardAdRequest(1, "", 0, 0, ""), listener("first")));
        assertFalse(AdManager.showAd(game, new RewardAdRequest(1, "", 0, 0, ""), listener("second")));
        runHost();
        advance(VHostAdActivity.PLAY_MS);
        assertEquals(Arrays.asList("first 200"), heard);
        // the queued show starts one second after the first ends
        advance(1000);
        runHost();
        advance(VHostAdActivity.PLAY_MS);
        assertEquals(Arrays.asList("first 200", "second 200"), heard);
    }

    @Test
    public void aBannerFreesTheLockAfterOneSecond() throws Exception {
        AdTestEnv.setUpInitialized(12500, true);
        // The banner takes the same lock, so the reward show that follows is queued.
        AdManager.showBanner(game, 0, listener("banner"));
        assertFalse(AdManager.showAd(game, new RewardAdRequest(1, "", 0, 0, ""), listener("ad")));
        // 2000 ms passes the banner's one-second hold given in the test's name and leaves time for
        // the queued show to start.
        advance(2000);
        runHost();
        advance(VHostAdActivity.PLAY_MS);
        assertEquals(Arrays.asList("banner 30002", "ad 200"), heard);
    }

    @Test
    public void engineChecksAnswerTheir1627013xxCodes() throws Exception {
        // A fresh process with no init at all, so the engine's init check answers first.
        AdTestEnv.setUp(12500, true);
        AdServiceImpl engine = AdServiceImpl.getInstance();
        engine.showRewardAd(game, new RewardAdRequest(1, "", 0, 0, ""), listener("no init"));
        AdTestEnv.idle();
        // Setting up again resets the statics and runs the full init, so the next call passes the
        // init check and fails only on its null activity.
        AdTestEnv.setUpInitialized(12500, true);
        engine.showRewardAd(null, new RewardAdRequest(1, "", 0, 0, ""), listener("no activity"));
        AdTestEnv.idle();
        assertEquals(Arrays.asList("no init 162701300", "no activity 162701302"), heard);
    }

    @Test
    public void initWithoutTheHostProviderAnswers162701105() throws Exception {
        // The virtual meta-data is set but no host package is installed, so init finds no host
        // provider.
        AdTestEnv.setUpInitialized(0, true);
        AdManager.init(AdTestEnv.app, 0, new InitResultListener() {
            @Override
            public void onInitResult(int code, String msg) {
                heard.add("init " + code);
            }
        }, null);
        AdTestEnv.idle();
        assertEquals(Arrays.asList("init 162701105"), heard);
        assertFalse(AdManager.isInitSuccess());
        // no ad config came: a show is refused by the engine
        AdServiceImpl.getInstance().showRewardAd(game, new RewardAdRequest(1, "", 0, 0, ""), listener("no config"));
        AdTestEnv.idle();
        assertEquals(Arrays.asList("init 162701105", "no config 162701304"), heard);
    }
}
