/*
 * Checks anti-addiction timing against the backend server that SdkTestSupport.startGame starts.
 * setUp starts the game, clears the cached user and installs a global callback that stores its
 * latest result in told. The minor test inits AntiAddictionManager and waits until the device
 * store records a minor limit. It then advances the main looper to just before and just past the
 * remaining time. The adult test first submits an adult identity, clears the saved anti-addiction
 * preferences so init fetches again, waits for an account id, and checks that no callback comes
 * after a long simulated time. tearDown stops the server.
 */
package sdk.antiaddiction;

import static demo.game.SdkTestSupport.setStatic;
import static demo.game.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.ss.union.game.sdk.core.antiAddiction.bean.LGAntiAddictionGlobalResult;
import com.ss.union.game.sdk.core.antiAddiction.callback.LGAntiAddictionGlobalCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.request.RealNameRequests;
import com.ss.union.game.sdk.v.core.VGameCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import demo.game.SdkTestSupport;
import account.session.UserStore;
import sdk.antiaddiction.store.AntiAddictionStore;
import sdk.internal.game.lib.impl.common.util.PreferenceStore;
import sdk.internal.game.lib.impl.core.antiaddiction.AntiAddictionManager;
import stubs.backend.BackendServer;

/**
 * The server's play time is kept per device (or account) and the global callback is told
 * when a minor's time is up; an adult is never told.
 */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionTest {
    /**
     * Written by the callback and read by the test; volatile makes a write from another thread
     * visible here.
     */
    private volatile LGAntiAddictionGlobalResult told;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.startGame();
        // The cached user is a static that Robolectric keeps between tests, so it is cleared
        // before each test.
        setStatic(UserStore.class, "cachedUser", null);
        VGameCore.getRealNameManager().setAntiAddictionGlobalCallback(new LGAntiAddictionGlobalCallback() {
            @Override
            public void onTriggerAntiAddiction(LGAntiAddictionGlobalResult result) {
                told = result;
            }
        });
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void minorIsToldWhenTimeIsUp() throws Exception {
        AntiAddictionManager.getInstance().init();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // waitFor polls every 25 ms and up to 400 times, until the server's answer has
                // been saved with the minor flag set.
                return AntiAddictionStore.DeviceStore.load().minorLimit;
            }
        });
        int remain = AntiAddictionStore.DeviceStore.getRemainTime();
        // The server must leave some time, and no more than one hour, so the advances below stay
        // bounded.
        assertTrue(remain > 0 && remain <= 3600);

        // With remain 3600, 3598 s passes with no call; the next 3000 ms reaches 3601 s, past the
        // limit, so the callback fires with nothing left.
        SdkTestSupport.advance((remain - 2) * 1000L);
        assertNull(told);
        SdkTestSupport.advance(3000);
        assertEquals(0, told.remainTime);
        assertTrue(told.minorLimit);
        // The store itself now reads zero as well, not just the callback.
        assertEquals(0, AntiAddictionStore.DeviceStore.getRemainTime());
    }

    @Test
    public void adultIsNeverTold() throws Exception {
        final boolean[] done = new boolean[1];
        // onSuccess sets done whatever the adult result is; onFail leaves done false, so waitFor
        // ends with its timeout assertion.
        RealNameRequests.submitIdentity(adultId(), "王五", new LGRealNameCallback() {
            @Override
            public void onSuccess(boolean isRealNameValid, boolean isAdult) {
                done[0] = true;
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
        // Clears the stored anti-addiction data, so init takes the server's account answer rather
        // than anything saved before.
        PreferenceStore.get("lg_game_anti_addiction").clear();
        AntiAddictionManager.getInstance().init();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The account id is saved only once the server has answered.
                return !AntiAddictionStore.DeviceStore.load().accountId.isEmpty();
            }
        });
        assertFalse(AntiAddictionStore.DeviceStore.load().minorLimit);
        // 4000 s is past the 3600 s most a minor can be given, so a timer for a minor would have
        // fired by now.
        SdkTestSupport.advance(4000 * 1000L);
        assertNull(told);
    }

    /**
     * Returns 18 characters: the fixed 17-digit body followed by one computed check character.
     */
    private static String adultId() {
        // Born 1990-03-07, with its check digit.
        String body = "11010119900307123";
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * weights[i];
        }
        // Worked: the weighted digit products sum to 174, and 174 % 11 = 9; index 9 of the table
        // is '3', giving "110101199003071233".
        return body + "10X98765432".charAt(sum % 11);
    }
}
