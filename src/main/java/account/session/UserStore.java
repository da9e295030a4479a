/*
 * Persists the logged-in user as JSON in a private preferences file, keyed by open id, with a
 * separate entry naming the last open id so getUser can reload it lazily into a static cache. The
 * query methods (token, login type, adult, identity, login state) all go through getUser. With no
 * stored user they return false or an empty string, except isFirstLogin, which returns true.
 * saveUser merges a few fields from the previous user, refreshes the cache and preferences, writes
 * an encrypted guest copy to external storage when allowed, pushes the user to UserInfoUpdater and
 * stores its uid through UidManager. logout clears the preferences, the cache, the external guest
 * file and the uid.
 */
package account.session;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.ss.union.game.sdk.core.base.account.model.LoginInfo;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.realName.userinfo.UserInfoUpdater;

import account.session.login.LoginConstants;
import account.session.uid.UidManager;

import sdk.internal.game.lib.impl.common.util.AppContext;
import internal.shared.base.lib.impl.common.utils.CryptoUtils;
import common.utils.FileUtils;
import common.util.PermissionUtils;
import sdk.internal.game.lib.impl.common.util.log.Logger;

import java.io.File;

import org.json.JSONObject;

/**
 * 用于获取用户会话数据
 */
public class UserStore {
    /**
     * Name of the private preferences file; it holds user JSON under each open id, the
     * last-open-id and last-mobile entries and cloud phone mobile-to-open-id entries, and logout
     * clears all of it.
     */
    private static final String prefName = "LG_USER_INFO";
    private static final String lastOpenIdKey = "LAST_OPEN_ID";
    private static final String lastMobileKey = "LAST_MOBILE";
    /**
     * Key passed to CryptoUtils for the external guest file; saveUserToSd and readUserFromSd must
     * use the same value or reading fails.
     */
    private static final String aesKey = "YOUR_VISITOR_DATA_KEY";

    /**
     * In-memory copy of the current user; null until getUser loads it or saveUser sets it, and set
     * back to null by logout.
     */
    private static User cachedUser;

    /**
     * Returns the cached user, or loads it once from the JSON stored under the last open id. Any
     * parse failure is printed and leaves the cache null, so the next call tries again.
     */
    public static User getUser() {
        if (cachedUser == null) {
            String openId = getLastOpenId();
            if (!TextUtils.isEmpty(openId)) {
                try {
                    // An open id with no stored entry yields an empty string, which JSONObject
                    // rejects, so control lands in the catch with the cache still null.
                    JSONObject jsonObject = new JSONObject(getPreferences().getString(openId, ""));
                    cachedUser = User.parseUser(jsonObject);
                    // Forces the login flag off when login type or token is empty, the same check
                    // saveUser applies; otherwise the flag keeps whatever parseUser produced.
                    if (TextUtils.isEmpty(cachedUser.login_type) || TextUtils.isEmpty(cachedUser.token)) {
                        cachedUser.mIsLogin = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return cachedUser;
    }

    /**
     * Returns the open id written by the last saveUser, or an empty string when none was saved or
     * after logout.
     */
    public static String getLastOpenId() {
        return getPreferences().getString(lastOpenIdKey, "");
    }
    /**
     * 获取 token
     */
    public static String getToken() {
        User user = getUser();
        return user != null ? user.token : "";
    }

    /**
     * 获取 登录类型
     */
    public static String getLoginType() {
        User user = getUser();
        return user != null ? user.login_type : "";
    }

    public static SharedPreferences getPreferences() {
        return AppContext.getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    /**
     * 获取用户是否成年
     * @return 是否成年
     */
    public static boolean isAdult() {
        User user = getUser();
        return user != null && user.is_adult;

    }

    /**
     * 获取用户是否使用抖音登录
     */
    public static boolean isDouyinLogin() {
        // Compares against the stored user's login type, so it is false when no user is stored.
        return LoginConstants.LoginType.LOGIN_TYPE_DY.getValue().equals(getLoginType());
    }

    /**
     * 获取是否为第一次登录
     * @return 是否为第一次登录
     */
    public static boolean isFirstLogin() {
        // With no stored user this reports a first login; otherwise the stored flag decides.
        User user = getUser();
        if (user == null) {
            return true;
        }
        return user.isFirstLogin;
    }

    /**
     * 获取用户是否实名成功
     * @return 是否实名成功
     */
    public static boolean isIdentifyValidated() {
        User user = getUser();
        return user != null && user.is_identify_validated;
    }


    /**
     * 获取用户是否已经登录过了
     */
    public static boolean isLoggedIn() {
        // True only for a stored user whose login flag is set; getUser and saveUser clear that
        // flag when token or login type is empty.
        User user = getUser();
        return user != null && user.mIsLogin;
    }

    /**
     * 获取用户是否为游客登录
     */
    public static boolean isGuestLogin() {
        return LoginConstants.LoginType.LOGIN_TYPE_GUEST.getValue().equals(getLoginType());
    }


    /**
     * 删除游客文件信息
     */
    private static void deleteVisitorFile(Context context) {
        // Any exception from the delete is only logged, so logout still completes.
        try {
            FileUtils.deleteFile(getVisitorFilePath(context));
        } catch (Exception e) {
            Logger.d("fun_account 帐号", "Exception:" + e);
        }
    }

    /**
     * 登出用户
     */
    public static void logout() {
        // Clears every key in the user preferences, not just the current user, so entries for
        // other open ids, the last open id and the last mobile are all lost.
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
        // Dropping the cache makes the next getUser reread preferences, which now hold no last
        // open id, so it returns null.
        cachedUser = null;
        deleteVisitorFile(AppContext.getContext());
        // Removes the stored uid and requests a fresh one from the network with a callback that
        // ignores the result.
        UidManager.reset();
    }

    /**
     * 保存 User 和 loginInfo
     * @param userEntity  User
     */
    public static void saveUser(User userEntity) {

        if (userEntity == null) {
            return;
        }
        // Reading the previous user here also loads it into cachedUser, which the galaxy open id
        // merge below relies on.
        User user = getUser();
        // An incoming user without a mobile inherits the previous user's mobile, even when the
        // open ids differ.
        if (TextUtils.isEmpty(userEntity.mobile) && user != null && !TextUtils.isEmpty(user.mobile)) {
            userEntity.mobile = user.mobile;
        }
        // galaxy_open_id is carried over only when the incoming user has the same open id as the
        // cached one, as when the same account is saved again.
        if (cachedUser != null && userEntity.open_id != null && userEntity.open_id.equals(cachedUser.open_id)) {
            if (TextUtils.isEmpty(userEntity.galaxy_open_id)) {
                userEntity.galaxy_open_id = cachedUser.galaxy_open_id;
            }
        }
        // The flag is set first and then cleared by the token and login type check, so a user with
        // an empty token is still stored but reported as not logged in.
        userEntity.mIsLogin = true;
        cachedUser = userEntity;
        if (TextUtils.isEmpty(cachedUser.login_type) || TextUtils.isEmpty(cachedUser.token)) {
            cachedUser.mIsLogin = false;
        }
        SharedPreferences.Editor editor = getPreferences().edit();
        // The user JSON is keyed by its open id and the last-open-id entry is pointed at it, which
        // is exactly what getUser reads back.
        editor.putString(userEntity.open_id, userEntity == null ? "" : userEntity.toJson().toString());
        editor.putString(lastOpenIdKey, userEntity.open_id);
        if (userEntity != null && !TextUtils.isEmpty(userEntity.mobile)) {
            editor.putString(lastMobileKey, userEntity.mobile);
            // For cloud phone logins the mobile number is also stored as a key that maps to the
            // open id.
            if (LoginConstants.LoginType.LOGIN_TYPE_CLOUD_PHONE.getValue().equals(userEntity.login_type)) {
                editor.putString(userEntity.mobile, userEntity.open_id);
            }
        } else if (userEntity == null && !TextUtils.isEmpty(userEntity.mobile)) {
            editor.putString(userEntity.mobile, "");
        }
        editor.apply();
        LoginInfo loginInfo = new LoginInfo(userEntity, true);
        // saveUserToSd writes the file only for guest users with a token and open id.
        saveUserToSd(AppContext.getContext(), loginInfo);
        UserInfoUpdater.updateUserInfo(userEntity);
        //保存 uid
        UidManager.saveUid(userEntity.uid);

    }

    private static String getVisitorFilePath(Context context) {
        // The file name is CryptoUtils.hash of the package name plus a fixed suffix, so each app
        // gets its own file inside the hidden .light_game folder at the root of external storage.
        String fileName = CryptoUtils.hash(context.getPackageName() + "_visitor_account_info");
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".light_game"
                + File.separator + fileName;
    }


    /**
     * 保存游客证明文件到SD卡
     */
    public static void saveUserToSd(Context context, LoginInfo loginInfo) {

        // Nothing is written unless every check passes, in order: token and open id present,
        // external storage mounted, write permission granted and login type guest.
        if (!isValidUserData(loginInfo)) {
            return;
        }

        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            return;
        }

        if(!PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            return;
        }

        if (!LoginConstants.LoginType.LOGIN_TYPE_GUEST.getValue().equals(loginInfo.user.login_type)){
            return;
        }

        try {
            String filePath =  getVisitorFilePath(context);
            String data = loginInfo.toJson().toString();

            // The LoginInfo JSON is encrypted with aesKey before writing; readUserFromSd reverses
            // this with the same key.
            String encrypt = CryptoUtils.encrypt(data, aesKey);

            FileUtils.writeFile(encrypt, filePath);
            Logger.d("fun_account 帐号", "saveUserData2SD():" + "filePath" +  new File(filePath).getName() + ",user:" + loginInfo.user.nick_name);
        } catch (Exception e) {
            // Encryption or write failures are only logged, so saveUser never fails because of
            // this file.
            Logger.d("fun_account 帐号", "Exception:" + e);
        }

    }

    /**
     * Used both before writing and after reading the guest file, so both paths accept only a user
     * with a non-empty token and open id.
     */
    private static boolean isValidUserData(LoginInfo loginInfo) {
        return loginInfo != null
            && loginInfo.user != null
            && !TextUtils.isEmpty(loginInfo.user.token)
            && !TextUtils.isEmpty(loginInfo.user.open_id);
    }

    /**
     * 从SD卡中读取游客证明文件
     */
    public static LoginInfo readUserFromSd(Context context) {

        // Returns null when storage is not mounted, read permission is missing, the file is empty
        // or unreadable, decryption gives an empty result, or the parsed data lacks a token or
        // open id.
        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            return null;
        }

        if(!PermissionUtils.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)){
            return null;
        }

        Logger.d("fun_account 帐号", "readUserDataFromSD()");
        try {
            String filePath = getVisitorFilePath(context);
            String encrypt = FileUtils.readFile(filePath);
            if (TextUtils.isEmpty(encrypt)) {
                return null;
            }
            String data = CryptoUtils.decrypt(encrypt, aesKey);
            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject = new JSONObject(data);
                LoginInfo loginInfo = LoginInfo.fromJson(jsonObject);
                if (isValidUserData(loginInfo)) {
                    return loginInfo;
                }
            }
        } catch (Exception e) {
            Logger.d("fun_account 帐号", "Exception:" + Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * 更新用户实名信息
     *
     * @param isAdult 是否成年
     * @param isIdentifyValidated 是否实名成功
     */
    public static void updateUserVerification(boolean isIdentifyValidated, boolean isAdult) {
        // Uses only the already cached user without loading from preferences, so before any
        // getUser or saveUser the call does nothing. Arguments come identity first, then adult,
        // and saving rewrites preferences, the guest file and the uid.
        User user = cachedUser;
        if (user != null) {
            user.is_identify_validated = isIdentifyValidated;
            user.is_adult = isAdult;
            saveUser(user);
        }
    }

    public static String maskPhone(String mobile) {
        try {
            // Keeps the first three and last four digits of each eleven-digit match, so
            // 12345678901 becomes 123****8901. A null mobile throws inside the try and is returned
            // unchanged as null.
            return mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        } catch (Exception e) {
            return mobile;
        }
    }

}
