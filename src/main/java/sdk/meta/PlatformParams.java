/*
 * Builds a flat string map describing the platform the SDK runs on: platform name and version, aid
 * and app id, host app version, running environment, engine, server environment, and the user id
 * when one is cached. Platform name, version and extra parameters come from a class looked up by
 * name through reflection. Each lookup fails quietly and falls back to defaults. The reflected
 * parameters are copied in last, so any of their keys overwrite built-in entries of the same name.
 */
package sdk.meta;

import android.text.TextUtils;

import account.session.uid.UidManager;
import app.config.ServerHost;
import common.utils.reflect.ReflectHelper;
import sdk.internal.game.lib.impl.core.main.config.SdkInfo;

import java.util.HashMap;
import java.util.Map;

public class PlatformParams {
    /**
     * 收集平台侧参数
     */
    public static Map<String, String> buildParams() {
        Map<String, String> result = new HashMap<>();
        result.put(KEY_REAL_PLATFORM, readPlatformName());
        result.put(KEY_REAL_PLATFORM_VERSION, readPlatformVersion());
        result.put(KEY_PLATFORM_AID, SdkInfo.getAid());
        result.put(KEY_PLATFORM_VID, SdkInfo.getAppId());
        // This is "0" when DanJuanEnv.init has not run and "-1" when it ran without the meta-data
        // key.
        result.put("MMY_App_Version", DanJuanEnv.appVersionCode + "");
        result.put(KEY_RUNNING_ENV, DanJuanEnv.isVirtualMachine() ? "VIRTUAL" : "DEVICE");
        result.put(KEY_ENGINE, SdkEngine.getEngine());
        result.put(KEY_SERVER_ENV, ServerHost.getEnvName());
        // When no uid is cached, the uid entry is left out entirely rather than set to null.
        Long uid = UidManager.getCachedUid();
        if (uid != null) {
            result.put(KEY_PLATFORM_UID, uid + "");
        }

        // Any failure in the reflected lookup or call drops only the extra parameters. The entries
        // added above are still returned.
        try {
            ReflectHelper platRef = ReflectHelper.forClass("com.ss.union.game.sdk.common.platform.a");
            Map<String, String> param = (Map<String, String>) platRef.call("param").get();
            if (param != null && param.size() > 0) {
                for (Map.Entry<String, String> item : param.entrySet()) {
                    // A null entry is skipped, but null keys or values inside an entry are still
                    // copied.
                    if (item != null) {
                        result.put(item.getKey(), item.getValue());
                    }
                }
            }
        } catch (Throwable ignore) {

        }
        return result;
    }


    /**
     * Falls back to "V_SDK" when the reflected call fails or returns null or an empty string.
     */
    private static String readPlatformName() {
        try {
            ReflectHelper platRef = ReflectHelper.forClass("com.ss.union.game.sdk.common.platform.a");
            String result = (String) platRef.call("platform").get();
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        } catch (Throwable ignore) {
        }
        return "V_SDK";
    }

    /**
     * When the reflected version is unavailable or empty, falls back to the SDK version code from
     * app.config.SdkInfo, converted to a string.
     */
    private static String readPlatformVersion() {
        try {
            ReflectHelper platRef = ReflectHelper.forClass("com.ss.union.game.sdk.common.platform.a");
            String result = (String) platRef.call("version").get();
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        } catch (Throwable ignore) {
        }
        return String.valueOf(app.config.SdkInfo.sdkVersionCode);
    }


    private static final String KEY_PLATFORM_AID = "lg_sdk_platform_aid";
    private static final String KEY_PLATFORM_VID = "lg_sdk_platform_vid";
    private static final String KEY_RUNNING_ENV = "lg_sdk_platform_running_env";
    private static final String KEY_REAL_PLATFORM = "lg_sdk_real_platform";
    private static final String KEY_REAL_PLATFORM_VERSION = "lg_sdk_real_platform_version";
    private static final String KEY_SERVER_ENV = "lg_sdk_platform_server_env";
    public static final String KEY_PLATFORM_UID = "lg_sdk_platform_uid";
    public static final String KEY_ENGINE = "lg_sdk_engine";
}
