/*
 * Holds an account's fields and moves them between three forms: parseUser builds a User from an
 * account JSON object, toJson writes the same keys back, and writeToParcel with the Parcel
 * constructor carries it between Android components. The KEY_ constants are used for reading and
 * for writing, so JSON that toJson produces can be read again by parseUser. Parsing has one side
 * effect: for one login type with a non-empty scope array, it saves the raw account JSON to
 * PreferenceStore.
 */
package com.ss.union.game.sdk.core.base.account.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import account.session.login.LoginConstants;
import sdk.internal.game.lib.impl.common.util.PreferenceStore;
import sdk.internal.game.lib.impl.common.util.log.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号用户信息
 */
public class User implements Parcelable {

    public static final String KEY_IS_LOGIN = "is_login";
    public static final String KEY_UID = "uid";
    public static final String KEY_OPEN_ID = "open_id";// 游戏开放id
    public static final String KEY_THIRD_PARTY_OPEN_ID = "third_party_open_id";// 第三方开放id
    public static final String KEY_THIRD_PARTY_SCOPE = "third_party_scope";// 第三方scope
    public static final String KEY_LOGIN_TYPE = "login_type";//登录方式
    public static final String KEY_IS_FIRST_LOGIN = "first_login";//是否首次登录
    public static final String KEY_GALAXY_OPEN_ID = "galaxy_open_id";
    public static final String KEY_NICK_NAME = "nickname";// 昵称
    public static final String KEY_AVATAR = "avatar";// 头像
    public static final String KEY_MOBILE = "mobile";// 手机号
    public static final String KEY_IS_IDENTIFY_VALIDATED = "has_identify_validated";// 是否已经实名认证
    public static final String KEY_IS_ADULT = "is_adult";// 是否成年
    public static final String KEY_LOGIN_TOKEN = "auto_login_token";// 用户 token

    public static final Parcelable.Creator<User> CREATOR = new UserCreator();

    public boolean mIsLogin;// 用户是否登录过

    /**
     * The type is boxed so a missing uid can stay null; parseUser sets it only when the key
     * exists, and the parcel code writes a presence byte for it.
     */
    public Long uid; // 用户id
    public String open_id; // 游戏开放id
    public String third_party_open_id; // 第三方开放id
    public String token;// 用户令牌

    public String login_type;//登录方式
    public String nick_name;// 用户昵称
    public String avatar;// 用户头像
    public String mobile;// 手机号
    public boolean is_identify_validated;// 是否已经实名认证
    public boolean is_adult;// 是否成年
    public boolean isFirstLogin;//是否首次登录

    public String galaxy_open_id;

    public User() {
    }

    /**
     * Each missing string key gives an empty string, including open_id, because optString without
     * a default also returns "", and each missing boolean gives false. accountData must not be
     * null.
     */
    public static User parseUser(JSONObject accountData) {
        User user = new User();
        user.token = accountData.optString(KEY_LOGIN_TOKEN, "");
        user.open_id = accountData.optString(KEY_OPEN_ID);
        user.third_party_open_id = accountData.optString(KEY_THIRD_PARTY_OPEN_ID, "");
        user.login_type = accountData.optString(KEY_LOGIN_TYPE, "");
        user.mIsLogin = accountData.optBoolean(KEY_IS_LOGIN, false);
        user.nick_name = accountData.optString(KEY_NICK_NAME, "");
        user.avatar = accountData.optString(KEY_AVATAR, "");
        user.mobile = accountData.optString(KEY_MOBILE, "");
        user.is_adult = accountData.optBoolean(KEY_IS_ADULT, false);
        user.is_identify_validated = accountData.optBoolean(KEY_IS_IDENTIFY_VALIDATED, false);
        user.isFirstLogin = accountData.optBoolean(KEY_IS_FIRST_LOGIN, false);
        user.galaxy_open_id = accountData.optString(KEY_GALAXY_OPEN_ID, "");

        // uid stays null when the key is absent; a value that is present but not numeric, or is
        // JSON null, gives 0, not null.
        if (accountData.has(KEY_UID)) {
            user.uid = accountData.optLong(KEY_UID, 0);
        }

        // The stored value is the whole account object, and each later parse that meets the
        // condition overwrites it; the scope array itself is not kept on the User.
        JSONArray qrcodeScope = accountData.optJSONArray(KEY_THIRD_PARTY_SCOPE);
        // 抖音登录且带有 scope 时，保存整个账号数据
        if (LoginConstants.LoginType.LOGIN_TYPE_DY.getValue().equals(user.login_type)
                && qrcodeScope != null && qrcodeScope.length() > 0) {
            PreferenceStore.getInstance().putString(KEY_THIRD_PARTY_SCOPE, accountData.toString());
        }
        return user;
    }


    /**
     * JSONObject.put with a null value removes the key, so null fields such as an unset uid are
     * left out; parseUser then reads them back as "" or leaves uid null. A JSONException is logged
     * and the partly filled object is returned.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_IS_LOGIN, mIsLogin);
            object.put(KEY_OPEN_ID, open_id);
            object.put(KEY_THIRD_PARTY_OPEN_ID, third_party_open_id);
            object.put(KEY_LOGIN_TOKEN, token);
            object.put(KEY_LOGIN_TYPE, login_type);
            object.put(KEY_NICK_NAME, nick_name);
            object.put(KEY_AVATAR, avatar);
            object.put(KEY_MOBILE, mobile);
            object.put(KEY_IS_ADULT, is_adult);
            object.put(KEY_IS_IDENTIFY_VALIDATED, is_identify_validated);
            object.put(KEY_IS_FIRST_LOGIN, isFirstLogin);
            object.put(KEY_GALAXY_OPEN_ID, galaxy_open_id);
            object.put(KEY_UID, uid);
        } catch (JSONException e) {
            Logger.info("fun_account 帐号", "toJson JSONException:" + Log.getStackTraceString(e));
        }
        return object;
    }

    @Override
    public String toString() {
        return "User{" +
                "token='" + token + '\'' +
                ", open_id='" + open_id + '\'' +
                ", galaxy_open_id='" + galaxy_open_id + '\'' +
                ", third_party_open_id='" + third_party_open_id + '\'' +
                ", login_type='" + login_type + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", mIsLogin=" + mIsLogin +
                ", mobile='" + mobile + '\'' +
                ", is_identify_validated=" + is_identify_validated +
                ", is_adult=" + is_adult +
                ", isFirstLogin=" + isFirstLogin +
                ", uid=" + uid +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel carries no field names, so the order here must match the Parcel constructor
     * exactly; a new field needs the same position in both. Each boolean is written as one byte, 1
     * or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.token);
        dest.writeString(this.open_id);
        dest.writeString(this.third_party_open_id);
        dest.writeString(this.login_type);
        dest.writeString(this.nick_name);
        dest.writeString(this.avatar);
        dest.writeByte(this.mIsLogin ? (byte) 1 : (byte) 0);
        dest.writeString(this.mobile);

        dest.writeByte(this.is_identify_validated ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_adult ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFirstLogin ? (byte) 1 : (byte) 0);
        dest.writeString(this.galaxy_open_id);
        // A null uid writes only the byte 0, while uid 42 writes 1 followed by the long 42.
        if (this.uid == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.uid);
        }
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; any non-zero byte counts as true.
     */
    protected User(Parcel in) {
        this.token = in.readString();
        this.open_id = in.readString();
        this.third_party_open_id = in.readString();
        this.login_type = in.readString();
        this.nick_name = in.readString();
        this.avatar = in.readString();
        this.mIsLogin = in.readByte() != 0;
        this.mobile = in.readString();

        this.is_identify_validated = in.readByte() != 0;
        this.is_adult = in.readByte() != 0;
        this.isFirstLogin = in.readByte() != 0;
        this.galaxy_open_id = in.readString();
        // A 0 marker means no long follows, so uid comes back as null rather than 0.
        if (in.readByte() == 0) {
            this.uid = null;
        } else {
            this.uid = in.readLong();
        }
    }


}
