/*
 * Runs real-name authentication through the manager that VGameCore hands the game, in the two
 * modes switched by FeatureFlags.RealName.deviceMode. setUp starts the game, installs the global
 * Recorder and clears the cached user. tearDown turns device mode off, clears the user again and
 * stops BackendServer. Tests fill the RealNameFragment through submit and wait on a Recorder until
 * an answer arrives. idNumber builds id numbers for a chosen age, so both adult and minor results
 * can be produced. Answers are stored as text, so checks compare strings such as "fail -5001".
 */
package com.ss.union.game.sdk.core.realName;

import static demo.game.SdkTestSupport.idle;
import static demo.game.SdkTestSupport.setStatic;
import static demo.game.SdkTestSupport.topPage;
import static demo.game.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitializer;
import com.ss.union.game.sdk.core.browser.BrowserFragment;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.fragment.RealNameFragment;
import com.ss.union.game.sdk.core.realName.storage.RealNameCache;
import com.ss.union.game.sdk.v.core.VGameCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.concurrent.Callable;

import demo.game.SdkTestSupport;
import account.session.UserStore;
import sdk.internal.game.lib.impl.core.main.config.FeatureFlags;
import stubs.backend.BackendServer;

/**
 * The real-name rules, through VGameCore.getRealNameManager() in the example game,
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    private Activity activity;
    private LGRealNameManager manager;
    /**
     * Global callback shared by every call in a test. Tests set its result to null before a step
     * whose answer they want to read.
     */
    private final Recorder global = new Recorder();

    @Before
    public void setUp() throws Exception {
        activity = SdkTestSupport.startGame();
        manager = VGameCore.getRealNameManager();
        manager.setGlobalRealNameAuthCallback(global);
        // No user from an earlier test may stay cached, since account mode depends on who is
        // logged in.
        setStatic(UserStore.class, "cachedUser", null);
    }

    @After
    public void tearDown() throws Exception {
        setStatic(FeatureFlags.RealName.class, "deviceMode", false);
        setStatic(UserStore.class, "cachedUser", null);
        BackendServer.stop();
    }

    @Test
    public void deviceRealNameThroughThePage() throws Exception {
        setStatic(FeatureFlags.RealName.class, "deviceMode", true);
        Recorder check = new Recorder();
        manager.checkDeviceRealName(check);
        // Before any submission the device is not verified: success with both flags false.
        waitFor(check.answered());
        assertEquals("success false false", check.result);

        manager.realNameAuth(activity);
        idle();
        // A 30-year-old's number is accepted. The global callback reports valid and adult, and the
        // page closes.
        submit(page(), "张三", idNumber(30));
        waitFor(global.answered());
        assertEquals("success true true", global.result);
        assertTrue(RealNameCache.DeviceRealNameFlags.isDeviceRealNameDone());
        assertTrue(RealNameCache.DeviceRealNameFlags.isDeviceAdult());
        assertNull(topPage(activity));

        check = new Recorder();
        manager.checkDeviceRealName(check);
        waitFor(check.answered());
        assertEquals("success true true", check.result);

        // Done on this device: refused at once, without a page.
        global.result = null;
        manager.realNameAuth(activity);
        // No idle or waitFor is needed here: the refusal arrives during the call itself.
        assertEquals("fail -5001", global.code());
    }

    @Test
    public void accountModeNeedsLoginAndKeepsTheResultOnTheUser() throws Exception {
        // No user is saved yet, so the call is refused at once with -4001.
        manager.realNameAuth(activity);
        assertEquals("fail -4001", global.code());

        UserStore.saveUser(user());
        manager.realNameAuth(activity);
        idle();
        RealNameFragment page = page();

        // Empty fields are not sent.
        global.result = null;
        submit(page, "", "");
        // No answer arrives and the error view is visible, which shows the empty form was stopped
        // before any request.
        assertNull(global.result);
        assertEquals(View.VISIBLE, page.findViewById("lg_real_name_error").getVisibility());

        // A wrong number is refused by the server; the page stays for another try.
        submit(page, "李四", "123");
        waitFor(global.answered());
        // The server refuses with code 1; the message after the code is not checked.
        assertTrue(global.result.startsWith("fail 1 "));
        assertTrue(page.isAdded());

        global.result = null;
        // A 12-year-old's number: verified but not adult. The result is then read back from
        // UserStore.
        submit(page, "李四", idNumber(12));
        waitFor(global.answered());
        assertEquals("success true false", global.result);
        assertTrue(UserStore.isIdentifyValidated());
        assertFalse(UserStore.isAdult());
        assertFalse(page.isAdded());

        global.result = null;
        manager.realNameAuth(activity);
        assertEquals("fail -5001", global.code());
    }

    @Test
    public void pageOpensInsideAnSdkPageAlreadyShown() throws Exception {
        UserStore.saveUser(user());
        VGameCore.openUserProtocol();
        idle();
        BaseFragment browser = topPage(activity);
        assertTrue(browser instanceof BrowserFragment);

        manager.realNameAuth(activity);
        idle();
        RealNameFragment page = page();
        // The real-name page hides the browser instead of removing it, which lets closing return
        // to it.
        assertTrue(browser.isHidden());
        // Closing goes back to the page below.
        page.findViewById("lg_real_name_close").performClick();
        idle();
        // The very same browser instance is back on top.
        assertTrue(topPage(activity) == browser);
    }

    @Test
    public void refusedBeforeInit() throws Exception {
        // With the init flag false, the call is refused with -204. The finally block restores the
        // flag even if the assertion fails.
        setStatic(SdkInitializer.class, "initSucceeded", false);
        try {
            manager.realNameAuth(activity);
            assertEquals("fail -204", global.code());
        } finally {
            setStatic(SdkInitializer.class, "initSucceeded", true);
        }
    }

    private RealNameFragment page() {
        BaseFragment top = topPage(activity);
        assertTrue(top instanceof RealNameFragment);
        return (RealNameFragment) top;
    }

    /**
     * Sets both fields, then taps submit. The tests read any answer from the callback the manager
     * holds.
     */
    private static void submit(RealNameFragment page, String name, String id) {
        ((EditText) page.findViewById("lg_real_name_et_name")).setText(name);
        ((EditText) page.findViewById("lg_real_name_et_id")).setText(id);
        page.findViewById("lg_real_name_submit").performClick();
    }

    private static User user() {
        User user = new User();
        user.open_id = "open-rn";
        user.login_type = "guest";
        user.token = "token-rn";
        user.uid = 8000001L;
        return user;
    }

    /** An 18-digit id number with a valid check digit, for someone born years ago today. */
    static String idNumber(int years) {
        // The birth date is today moved back by the given years. body is 110101, the birth date as
        // yyyyMMdd, then 123: 17 digits.
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -years);
        String body = String.format("110101%04d%02d%02d123", birth.get(Calendar.YEAR),
                birth.get(Calendar.MONTH) + 1, birth.get(Calendar.DAY_OF_MONTH));
        // Each of the 17 digits is multiplied by its weight. The sum mod 11 picks the check
        // character from "10X98765432": remainder 0 gives '1', 2 gives 'X' and 10 gives '2'.
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * weights[i];
        }
        return body + "10X98765432".charAt(sum % 11);
    }

    static class Recorder implements LGRealNameCallback {
        /**
         * volatile, so a result written by a callback on another thread is seen by the answered()
         * poll.
         */
        volatile String result;

        @Override
        public void onSuccess(boolean isRealNameValid, boolean isAdult) {
            result = "success " + isRealNameValid + " " + isAdult;
        }

        @Override
        public void onFail(int code, String msg) {
            result = "fail " + code + " " + msg;
        }

        String code() {
            // Keeps the text up to the first space at or after index 5: "fail -5001 msg" gives
            // "fail -5001", and "success true true" gives "success". onFail always puts a space
            // after the code, so a space is found; null stays null.
            return result == null ? null : result.substring(0, result.indexOf(' ', 5));
        }

        /**
         * For waitFor: true once either callback has written a result.
         */
        Callable<Boolean> answered() {
            return new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return result != null;
                }
            };
        }
    }
}
