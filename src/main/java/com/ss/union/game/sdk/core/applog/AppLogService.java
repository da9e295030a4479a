/*
 * Defines the AppLog operations the SDK exposes: reading device and user ids, initializing with an
 * app id and channel, sending events as JSON or JSON text, pushing adult and user header info, and
 * registering listeners for AB config, id updates and OAID. AppLogManager implements it.
 */
package com.ss.union.game.sdk.core.applog;

import android.content.Context;

import org.json.JSONObject;

/**
 * 描述: AppLog 服务
 */
public interface AppLogService {

    /**
     * 获取设备 id
     */
    String getDid();

    /**
     * 获取 iid
     */
    String getIid();

    String getUserID();

    void init(Context context, String appId, String appLogChannel, boolean enablePlaySession);

    void onEventV3(String eventName, JSONObject params);

    void onEventV3(String eventName, String extra);

    void updateDeviceAdultInfo(boolean isAdult, String localAppId);

    void updateUserInfo(String openId, String loginType, boolean isAdult, String localAppId);

    void registerAbConfigGetListener(AppLogAbConfigGetListener listener);

    void unRegisterAbConfigGetListener(AppLogAbConfigGetListener listener);

    void registerIdUpdateListener(AppLogIdUpdateListener listener);

    void unRegisterIdUpdateListener(AppLogIdUpdateListener listener);

    void registerOaidListener(AppLogOaidListener listener);

    void unRegisterOaidListener(AppLogOaidListener listener);

    String getVersion();

}
