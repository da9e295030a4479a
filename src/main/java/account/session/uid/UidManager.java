/*
 * Keeps the device uid in PreferenceStore, mirrors it into the app log common header, the network
 * client's common parameters and CommonStore, and fetches it from the server when no value is
 * cached. loadUid answers from the cache or starts the network request, and UidNetCallback stores
 * any uid the server returns through saveUid. saveUid logs an update event comparing the old
 * cached value with the new one unless they are equal, and lookups log a get event naming their
 * source.
 */
package account.session.uid;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.applog.header.AppLogHeaderHelper;

import app.config.ServerHost;
import sdk.internal.game.lib.impl.core.main.config.SdkInfo;
import app.store.CommonStore;

import sdk.internal.game.lib.impl.common.net.NetClient;
import sdk.internal.game.lib.impl.common.net.core.api.request.PostRequest;
import sdk.internal.game.lib.impl.common.util.PreferenceStore;
import sdk.internal.game.lib.impl.common.util.log.Logger;

import org.json.JSONObject;

/**
 * 管理设备 uid 的缓存、获取与上报
 */
public class UidManager {

    private static final String TAG = "LGUid";

    /**
     * Removes the stored uid and clears the headers, then requests a new uid. The empty callback
     * ignores the reply, and UidNetCallback does the saving.
     */
    public synchronized static void reset() {
        UidManager.saveUid(null);
        UidManager.fetchUidFromNet(new EmptyUidCallback());
    }

    private static void reportUidUpdate(Long newUid){
        Long oldUid = getCachedUid();
        Logger.d(TAG, "uid update event oldUid = " + oldUid + " newUid = " + newUid );
        // Nothing is reported when both values are equal and non-null; a change from null to null
        // is still reported, with empty strings.
        if (newUid != null && oldUid !=null && newUid.equals(oldUid)){
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "update");
            jsonObject.put("oldUid",  oldUid == null ? "" : "" + oldUid);
            jsonObject.put("newUid", newUid == null ? "" : "" + newUid);
            // Any failure building or sending the event is swallowed, so saving the uid continues.
            AppLog.onEventV3("lg_uid_event", jsonObject);
        } catch (Throwable e) {

        }
    }

    /**
     * A cached uid is delivered at once and reported with source cache. Otherwise the request is
     * started and UidNetCallback invokes the callback later, with null on failure.
     */
    public synchronized static void loadUid(UidCallback callback) {
        Long uid = getCachedUid();
        if (uid != null) {
            reportUidGet(uid, "cache");
            Logger.d(TAG, "uid get from sp " + uid);
            if (callback != null) {
                callback.onUidResult(uid);
            }
        } else {
            fetchUidFromNet(callback);
        }
    }

    static void reportUidGet(Long uid, String from) {
        Logger.d(TAG, "uid get event uid " + uid + " from " + from);
        // A null uid is logged but never reported.
        if (uid == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "get");
            jsonObject.put("uid", "" + uid);
            jsonObject.put("from", from);
            AppLog.onEventV3("lg_uid_event", jsonObject);
        } catch (Throwable e) {

        }
    }


    public synchronized static void saveUid(Long uid) {
        Logger.d(TAG, "save uid in sp " + uid);
        // Must run before the preference is written, because reportUidUpdate reads the old value
        // from that same preference.
        reportUidUpdate(uid);
        if (uid != null) {
            PreferenceStore.getInstance().putLong("lg_sdk_uid_local_sp", uid);
        } else {
            // Removing the key makes getCachedUid return null, which in turn makes loadUid go to
            // the network.
            PreferenceStore.getInstance().remove("lg_sdk_uid_local_sp");
        }
        updateCommonHeader(uid);
    }

    private static void updateCommonHeader(Long uid) {

        if (uid == null) {
            Logger.d(TAG, "remove uid header");
            AppLogHeaderHelper.removeCommonHeader("lg_sdk_platform_uid");
            // For null the app log header is removed, while the network parameter and CommonStore
            // get an empty string.
            NetClient.addCommonParam("lg_sdk_platform_uid", "");
            CommonStore.getInstance().put("lg_sdk_platform_uid", "");
        } else {
            Logger.d(TAG, "add uid header " + uid);
            AppLogHeaderHelper.setCommonHeader("lg_sdk_platform_uid", "" + uid);
            NetClient.addCommonParam("lg_sdk_platform_uid", "" + uid);
            CommonStore.getInstance().put("lg_sdk_platform_uid", "" + uid);
        }
    }

    public synchronized static Long getCachedUid() {
        // Presence is checked first, so a missing key gives null rather than a default number.
        if (PreferenceStore.getInstance().contains("lg_sdk_uid_local_sp")) {
            long uid = PreferenceStore.getInstance().getLong("lg_sdk_uid_local_sp");
            Logger.d(TAG, "sp has cached uid " + uid);
            return uid;
        } else {
            Logger.d(TAG, "sp not cache uid ");
            return null;
        }
    }

    /**
     * Posts the app id and the app log device id to the device_user endpoint. UidNetCallback
     * handles the reply, saving a received uid and passing the result to the callback.
     */
    private static void fetchUidFromNet(UidCallback callback) {
        ((PostRequest) NetClient
                .post(ServerHost.buildUrl("/game_sdk/light_game/device_user"))
                .addParam("app_id", SdkInfo.getAppId())
                .addParam("device_id", AppLogManager.getInstance().getDid()))
                .execute(new UidNetCallback(callback));
    }
}
