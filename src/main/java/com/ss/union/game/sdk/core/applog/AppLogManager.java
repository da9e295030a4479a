/*
 * Wraps the static AppLog SDK behind AppLogService as one shared instance: init configures the SDK
 * and attaches a data observer and an OAID observer, while the other methods pass ids, events and
 * header info straight to AppLog. SDK callbacks from those observers become small Runnable tasks
 * posted to the main thread, which call back into the observers' handle methods. The id and OAID
 * listener lists are one-shot: each notification copies the list, clears it, then calls every
 * copied entry, so a listener hears once and must register again for more. AB listeners stay
 * registered and hear every AB config callback.
 */
package com.ss.union.game.sdk.core.applog;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IDataObserver;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;

import sdk.common.utils.ThreadUtils;
import sdk.internal.game.lib.impl.common.util.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 描述: appLog 管理
 */
public class AppLogManager implements AppLogService {
    /**
     * Outer key that the adult, local app id and open id fields are nested under before the map
     * goes to AppLog.setHeaderInfo.
     */
    private static final String KEY_HEADER = "lgsdk_header";
    private static final String KEY_LOCAL_APP_ID = "local_app_id";
    private static final String KEY_OPEN_ID = "open_id";
    private static final String KEY_IS_ADULT = "is_adult";
    private static AppLogManager INSTANCE = new AppLogManager();
    /**
     * The id and OAID lists are plain ArrayLists with no locking, so register, unregister and
     * notify are expected on one thread; the observers hand SDK callbacks to the main thread before
     * touching them. The AB list is copied on write, so the game may register from its own thread
     * and a listener may unregister in its callback.
     */
    private final List<AppLogIdUpdateListener> idUpdateListeners = new ArrayList<>();
    private final List<AppLogOaidListener> oaidListeners = new ArrayList<>();
    private final List<AppLogAbConfigGetListener> abConfigListeners = new CopyOnWriteArrayList<>();
    /**
     * Last non-empty OAID that handleOaid saw; it stays null until then and lets a late
     * registerOaidListener call be answered at once.
     */
    private String oaid;

    public static AppLogManager getInstance() {
        return INSTANCE;
    }

    @Override
    public String getDid() {
        return AppLog.getDid();
    }

    @Override
    public String getIid() {
        return AppLog.getIid();
    }

    @Override
    public String getUserID() {
        return AppLog.getUserID();
    }

    /**
     * AB testing and auto start are always on, and only the play-session flag comes from the
     * caller. Both observers are attached before AppLog.init so they are in place when the SDK
     * starts; any exception is logged and swallowed, so the caller cannot tell that init failed.
     */
    @Override
    public void init(Context context, String appId, String appLogChannel, boolean enablePlaySession) {
        try {
            Logger.info("appLog init() -- start：" + appId + ",appLogChannel:" + appLogChannel + ",enablePlaySession:" + enablePlaySession);
            InitConfig initConfig = new InitConfig(appId, appLogChannel);
            initConfig.setEnablePlay(enablePlaySession);
            initConfig.setAbEnable(true);
            initConfig.setAutoStart(true);
            initConfig.setLogger(new AppLogLogger(this));
            AppLog.addDataObserver(new AppLogDataObserver());
            AppLog.setOaidObserver(new AppLogOaidObserver());
            AppLog.init(context, initConfig);
            Logger.info("appLog init() -- done");
        } catch (Exception e) {
            Logger.error(e, "appLog init fail");
        }

    }

    @Override
    public void onEventV3(String eventName, JSONObject params) {
        AppLog.onEventV3(eventName, params);
    }

    /**
     * If extra does not parse as a JSON object, for example text with an unclosed brace, the
     * failure is logged with the event name and the event is dropped, not sent with empty params.
     */
    @Override
    public void onEventV3(String eventName, String extra) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(extra);
        } catch (Exception e) {
            Logger.error(e, "onEventV3 StringToJSONObject fail:eventName:" + eventName + "extra:" + extra);
            return;
        }
        AppLog.onEventV3(eventName, jsonObject);
    }

    /**
     * A listener registered twice is in the list twice and hears each AB config twice; one
     * unregister call removes only one copy.
     */
    @Override
    public void registerAbConfigGetListener(AppLogAbConfigGetListener listener) {
        if (listener == null) return;
        abConfigListeners.add(listener);
    }

    /**
     * If AppLog already has a non-empty did and iid, this notifies at once, and because notifying
     * clears the whole list, it also fires and drops any other listener still waiting.
     */
    @Override
    public void registerIdUpdateListener(AppLogIdUpdateListener listener) {
        idUpdateListeners.add(listener);
        if (!TextUtils.isEmpty(AppLog.getDid()) && !TextUtils.isEmpty(AppLog.getIid())) {
            notifyIdListeners();
        }
    }

    /**
     * With a cached OAID, this delivers it to the new listener and to any pending ones, then
     * empties the list.
     */
    @Override
    public void registerOaidListener(AppLogOaidListener listener) {
        oaidListeners.add(listener);
        if (!TextUtils.isEmpty(oaid)) {
            notifyOaidListeners(oaid);
        }
    }

    @Override
    public void unRegisterAbConfigGetListener(AppLogAbConfigGetListener listener) {
        if (listener == null) return;
        abConfigListeners.remove(listener);
    }

    @Override
    public void unRegisterIdUpdateListener(AppLogIdUpdateListener listener) {
        idUpdateListeners.remove(listener);
    }

    @Override
    public void unRegisterOaidListener(AppLogOaidListener listener) {
        oaidListeners.remove(listener);
    }

    /**
     * is_adult is sent as 1 or 0, not as a JSON boolean, beside local_app_id, all nested under
     * lgsdk_header; errors are logged and not rethrown.
     */
    @Override
    public void updateDeviceAdultInfo(boolean isAdult, String localAppId) {
        try {
            JSONObject header = new JSONObject();
            header.put(KEY_IS_ADULT, isAdult ? 1 : 0);
            header.put(KEY_LOCAL_APP_ID, localAppId);
            HashMap<String, Object> postHeader = new HashMap<>();
            postHeader.put(KEY_HEADER, header);
            AppLog.setHeaderInfo(postHeader);
        } catch (Throwable throwable) {
            Logger.error(throwable, "设备成年信息AppLog同步失败");
        }
    }

    /**
     * loginType is not used. open_id is only put when non-empty, so an empty id clears it from the
     * header rather than sending "".
     */
    @Override
    public void updateUserInfo(String openId, String loginType, boolean isAdult, String localAppId) {
        try {
            JSONObject header = new JSONObject();
            if (!TextUtils.isEmpty(openId)) {
                header.put(KEY_OPEN_ID, openId);
            }
            header.put(KEY_IS_ADULT, isAdult ? 1 : 0);
            header.put(KEY_LOCAL_APP_ID, localAppId);

            HashMap<String, Object> postHeader = new HashMap<>();
            postHeader.put(KEY_HEADER, header);
            AppLog.setHeaderInfo(postHeader);
        } catch (Throwable throwable) {
            Logger.error(throwable, "用户成年信息AppLog同步失败");
        }
    }

    @Override
    public String getVersion() {
        return "6.10.1";
    }

    /**
     * The list is copied and cleared before the calls, so a callback that changes the list does
     * not disturb the loop; each listener gets one delivery per round.
     */
    private void notifyOaidListeners(String oaid) {
        if (oaidListeners == null || oaidListeners.size() <= 0) return;
        AppLogOaidListener[] listenerArray = oaidListeners.toArray(new AppLogOaidListener[]{});
        oaidListeners.clear();
        for (AppLogOaidListener listener : listenerArray) {
            listener.onOaidLoaded(oaid);
        }
    }

    /**
     * Each listener gets the did and iid read from AppLog at call time, not the values from the
     * callback that triggered the notification.
     */
    private void notifyIdListeners() {
        if (idUpdateListeners == null || idUpdateListeners.size() <= 0) return;
        AppLogIdUpdateListener[] listenerArray = this.idUpdateListeners.toArray(new AppLogIdUpdateListener[]{});
        this.idUpdateListeners.clear();
        for (AppLogIdUpdateListener listener : listenerArray) {
            listener.onIdChanged(AppLog.getDid(), AppLog.getIid());
        }
    }


    /**
     * The SDK may call this from any thread, so the id and AB callbacks are only wrapped in tasks
     * here; remote config and AB vid changes are ignored.
     */
    class AppLogDataObserver implements IDataObserver {

        /**
         * SDK callbacks are posted to the main thread so listener lists are only touched from the
         * main thread.
         */
        @Override
        public void onIdLoaded(final String did, final String iid, final String ssid) {
            ThreadUtils.runOnMainThread(new IdLoadedTask(this, did, iid, ssid));
        }

        @Override
        public void onRemoteIdGet(final boolean changed, final String did, final String newDid, final String iid, final String newIid, final String ssid, final String newSsid) {
            ThreadUtils.runOnMainThread(new IdChangedTask(this, changed, did, newDid, iid, newIid, ssid, newSsid));
        }

        @Override
        public void onRemoteConfigGet(boolean changed, JSONObject config) {

        }

        @Override
        public void onRemoteAbConfigGet(final boolean changed, final JSONObject config) {
            ThreadUtils.runOnMainThread(new AbConfigTask(this, changed, config));
        }

        @Override
        public void onAbVidsChange(String vids, String triggerVids) {

        }

        /**
         * The arguments are only logged; listeners are notified only once AppLog's current did and
         * iid are both non-empty.
         */
        final void handleIdLoaded(String did, String iid, String ssid) {
            Logger.info("onIdLoaded did:" + did + " iid:" + iid + " ssid:" + ssid);
            if (!TextUtils.isEmpty(AppLog.getDid()) && !TextUtils.isEmpty(AppLog.getIid())) {
                notifyIdListeners();
            }
        }

        /**
         * Whether changed is true or false, listeners are notified when AppLog's did and iid are
         * both non-empty; the old and new values only reach the log.
         */
        final void handleIdChanged(boolean changed, String did, String newDid, String iid, String newIid, String ssid, String newSsid) {
            Logger.info("changed: " + changed + " onIdChanged did:" + did + " newDid:" + newDid + " iid:" + iid + " newIid:" + newIid + " ssid:" + ssid + " newSsid:" + newSsid);
            if (!TextUtils.isEmpty(AppLog.getDid()) && !TextUtils.isEmpty(AppLog.getIid())) {
                notifyIdListeners();
            }
        }

        /**
         * configs.toString() runs once per listener, so each gets its own compact JSON string of
         * the same object.
         */
        final void handleAbConfigGet(final boolean changed, final JSONObject configs) {
            if (configs == null) return;
            for (AppLogAbConfigGetListener listener : abConfigListeners) {
                listener.onRemoteAbConfigGet(changed, configs.toString());
            }
        }
    }

    class AppLogOaidObserver implements IOaidObserver {
        @Override
        public void onOaidLoaded(Oaid oaid) {
            ThreadUtils.runOnMainThread(new OaidLoadedTask(this, oaid));
        }

        /**
         * A null Oaid, or one with an empty id, leaves the cache unchanged. A non-empty id is
         * cached before listeners are called, so a listener that registers inside its callback is
         * answered at once from the cache.
         */
        final void handleOaid(Oaid oaid) {
            if (oaid == null) return;
            Logger.info("oaid: " + oaid.id);
            if (TextUtils.isEmpty(oaid.id)) return;
            AppLogManager.this.oaid = oaid.id;
            notifyOaidListeners(oaid.id);
        }

    }

}
