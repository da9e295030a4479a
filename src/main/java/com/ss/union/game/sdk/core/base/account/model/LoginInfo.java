/*
 * Pairs a User with a login flag and converts both to and from JSON under the keys user and
 * is_login.
 */
package com.ss.union.game.sdk.core.base.account.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录信息：用户及其是否处于登录态，写入游客证明文件
 */
public class LoginInfo {
    private static final String KEY_USER = "user";
    private static final String KEY_IS_LOGIN = "is_login";

    public User user;
    public boolean isLogin;

    public LoginInfo(User user, boolean isLogin) {
        this.user = user;
        this.isLogin = isLogin;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        // JSONObject.put with a null value removes the key, so a null user leaves no user entry,
        // which fromJson reads back as a null user.
        object.put(KEY_USER, user == null ? null : user.toJson());
        object.put(KEY_IS_LOGIN, isLogin);
        return object;
    }

    public static LoginInfo fromJson(JSONObject object) {
        JSONObject userJson = object.optJSONObject(KEY_USER);
        User user = userJson == null ? null : User.parseUser(userJson);
        // A missing is_login reads as false.
        return new LoginInfo(user, object.optBoolean(KEY_IS_LOGIN, false));
    }
}
