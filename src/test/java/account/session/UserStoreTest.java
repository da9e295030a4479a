/*
 * Runs UserStore against Robolectric's application with mounted external storage and both storage
 * permissions granted, clearing the cached user and the preferences before each test. Tests save
 * users through UserStore.saveUser, then drop the cache with forgetCachedUser so the following
 * reads must come from saved state, and check login state, the guest file read by readUserFromSd,
 * the keeping of a known mobile and the verification flags.
 */
package account.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import com.ss.union.game.sdk.core.base.account.model.LoginInfo;
import com.ss.union.game.sdk.core.base.account.model.User;

import demo.game.SdkTestSupport;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;


import account.session.login.LoginConstants;
import account.session.uid.UidManager;
import sdk.internal.game.lib.impl.common.util.AppContext;

/**
 * The session rules: UserStore saves, reads back and logs out a user, and keeps the
 * guest file on external storage.
 */
@RunWith(RobolectricTestRunner.class)
public class UserStoreTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Set first so the UserStore calls below, starting with the preference clear, run against
        // this application.
        AppContext.set(app);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The cache is dropped as well as the preferences, otherwise a user left from an earlier
        // test could still answer from memory.
        forgetCachedUser();
        // commit() writes at once, so the preferences are empty before the test body starts.
        UserStore.getPreferences().edit().clear().commit();
    }

    @Test
    public void savesReadsAndLogsOutGuest() throws Exception {
        User guest = user("open-1", LoginConstants.LoginType.LOGIN_TYPE_GUEST.getValue(), "token-1");
        // The uid is set by hand so the test can check it survives the save and reaches
        // UidManager's cache.
        guest.uid = 42L;
        UserStore.saveUser(guest);

        // Read back from the preferences, not from the cache.
        forgetCachedUser();
        assertTrue(UserStore.isLoggedIn());
        assertTrue(UserStore.isGuestLogin());
        assertEquals("open-1", UserStore.getLastOpenId());
        assertEquals("token-1", UserStore.getToken());
        assertEquals(Long.valueOf(42L), UserStore.getUser().uid);
        // The user's uid is the platform uid.
        assertEquals(Long.valueOf(42L), UidManager.getCachedUid());

        LoginInfo fromSd = UserStore.readUserFromSd(app);
        assertNotNull(fromSd);
        assertEquals("open-1", fromSd.user.open_id);
        assertEquals("token-1", fromSd.user.token);

        // Logout has to clear the saved user and also remove the guest file, as the last assert
        // shows.
        UserStore.logout();
        assertFalse(UserStore.isLoggedIn());
        assertNull(UserStore.getUser());
        assertNull(UserStore.readUserFromSd(app));
    }

    @Test
    public void userWithoutTokenIsNotLoggedIn() throws Exception {
        UserStore.saveUser(user("open-2", LoginConstants.LoginType.LOGIN_TYPE_GUEST.getValue(), ""));
        // Checked twice, from the cached user and then from the preferences, so an empty token
        // fails on both paths.
        assertFalse(UserStore.isLoggedIn());
        forgetCachedUser();
        assertFalse(UserStore.isLoggedIn());
        // Without a token there is nothing worth a guest file.
        assertNull(UserStore.readUserFromSd(app));
    }

    @Test
    public void onlyGuestsGetTheFileAndOnlyWithPermission() throws Exception {
        UserStore.saveUser(user("open-3", LoginConstants.LoginType.LOGIN_TYPE_DY.getValue(), "t"));
        assertTrue(UserStore.isDouyinLogin());
        assertNull(UserStore.readUserFromSd(app));

        // Only the write permission is taken away while read stays granted, so a null below means
        // no file was written, not that reading failed.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserStore.saveUser(user("open-4", LoginConstants.LoginType.LOGIN_TYPE_GUEST.getValue(), "t"));
        assertNull(UserStore.readUserFromSd(app));
    }

    @Test
    public void keepsMobileAndUpdatesVerification() throws Exception {
        User first = user("open-5", LoginConstants.LoginType.LOGIN_TYPE_DY.getValue(), "t");
        first.mobile = "13812345678";
        UserStore.saveUser(first);
        // A later save without a mobile keeps the known one.
        UserStore.saveUser(user("open-5", LoginConstants.LoginType.LOGIN_TYPE_DY.getValue(), "t2"));
        assertEquals("13812345678", UserStore.getUser().mobile);
        // The eleven-digit number keeps its first three and last four digits, with the middle four
        // shown as stars.
        assertEquals("138****5678", UserStore.maskPhone(UserStore.getUser().mobile));

        assertFalse(UserStore.isIdentifyValidated());
        // The asserts below show the first argument sets identify validation and the second the
        // adult flag, and clearing the cache first shows both were saved.
        UserStore.updateUserVerification(true, false);
        forgetCachedUser();
        assertTrue(UserStore.isIdentifyValidated());
        assertFalse(UserStore.isAdult());

        // A user with a mobile but no login type yet is saved all the same.
        User noType = user("open-6", null, "t");
        noType.mobile = "13900000000";
        UserStore.saveUser(noType);
        forgetCachedUser();
        assertEquals("open-6", UserStore.getLastOpenId());
        assertEquals("13900000000", UserStore.getUser().mobile);
    }

    private static User user(String openId, String loginType, String token) {
        User user = new User();
        user.open_id = openId;
        user.login_type = loginType;
        user.token = token;
        return user;
    }

    private static void forgetCachedUser() throws Exception {
        // Resets UserStore's private static cache by name, so reads fall back to the stored state.
        SdkTestSupport.setStatic(UserStore.class, "cachedUser", null);
    }
}
