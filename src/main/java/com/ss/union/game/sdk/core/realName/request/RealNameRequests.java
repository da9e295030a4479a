/*
 * Builds and sends the three real-name POST requests. The first is a device status query with no
 * parameters. The second is an account identity verification that carries the user id and token
 * from the session store. The third is a device identity submission that carries a locally
 * computed signature token. Each request gets its own handler, which turns the JSON response into
 * a call on the caller's callback.
 */
package com.ss.union.game.sdk.core.realName.request;

import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

import account.session.UserStore;
import app.config.ApiPaths;
import sdk.internal.game.lib.impl.core.main.config.SdkInfo;
import sdk.internal.game.lib.impl.common.net.NetClient;
import sdk.internal.game.lib.impl.common.net.core.api.request.PostRequest;
import sdk.internal.game.lib.impl.common.util.AppInfo;
import internal.shared.base.lib.impl.common.utils.CryptoUtils;

public class RealNameRequests {

    public static void queryDeviceRealName(LGRealNameCallback callback) {
        NetClient.post(ApiPaths.IdentifyPaths.identifyValidateInfoDevicePath)
                .enqueue(new RealNameQueryHandler(callback));
    }

    /**
     * This is the account-mode check. user_id and token come from UserStore, so it relies on a
     * logged-in session, and its handler also writes the result back into UserStore.
     */
    public static void verifyIdentity(String idCode, String idName, LGRealNameCallback callback) {
        ((PostRequest) NetClient.post(ApiPaths.IdentifyPaths.identifyValidatePath)
                .param("app_id", SdkInfo.getAppId())
                .param("identify_code", idCode)
                .param("identify_name", idName)
                .param("user_id", UserStore.getLastOpenId())
                .param("token", UserStore.getToken()))
                .enqueue(new RealNameVerifyHandler(callback));
    }

    public static void submitIdentity(String idCode, String idName, LGRealNameCallback callback) {
        // The value is in seconds, so 12345678 ms becomes 12345. The same value is sent as the
        // timestamp field and fed into the signature, so the two must stay in sync.
        long timestamp = System.currentTimeMillis() / 1000L;
        PostRequest httpRequest = (PostRequest) NetClient.post(ApiPaths.IdentifyPaths.identifyValidateDevicePath)
                .param("app_id", SdkInfo.getAppId())
                .param("identify_code", idCode)
                .param("identify_name", idName)
                .param("timestamp", timestamp + "")
                .param("token", signRequest(idCode, idName, timestamp));
        httpRequest.enqueue(new RealNameAuthHandler(callback));
    }

    // Token: hash of the identity fields, app, device and timestamp wrapped in a salt
    private static String signRequest(String idCode, String idName, long timestamp) {
        // The concatenation order is salt, name, code, app id, device id, app version, timestamp,
        // then salt again. Name comes before code here, unlike the param order, and any change to
        // the order changes the hash.
        String key = "SIGN_SALT_PLACEHOLDER";
        String did = AppLogManager.getInstance().getDid();
        String appId = SdkInfo.getAppId();
        String version = AppInfo.getVersionName();
        StringBuilder builder = new StringBuilder(key);
        builder.append(idName);
        builder.append(idCode);
        builder.append(appId);
        builder.append(did);
        builder.append(version);
        builder.append(timestamp);
        builder.append(key);
        String signCache = builder.toString();
        String sign = CryptoUtils.hash(signCache);
        return sign;
    }
}
