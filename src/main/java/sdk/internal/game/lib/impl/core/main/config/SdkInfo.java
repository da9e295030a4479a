package sdk.internal.game.lib.impl.core.main.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONObject;

import internal.shared.base.lib.impl.common.utils.ResUtils;
import sdk.internal.game.lib.impl.common.util.AppContext;

/**
 * The running game's SDK info: its app id and keys. load() reads them from the game's manifest
 * meta-data (lg_app_id, lg_aid, lg_sdk_key, ...); an app id the server hands out (saveAppId) is
 * kept on the device and replaces the manifest's one (RuntimeConfig.load). Versions of the SDK itself are in
 * app.config.SdkInfo.
 */
public class SdkInfo {
    /**
     * RuntimeConfig reads the saved id under these names; changing either loses ids saved by
     * earlier runs.
     */
    static final String PREF_NAME = "lg_sdk_info";
    static final String KEY_APP_ID = "app_id";

    /**
     * Package-private, not private, so RuntimeConfig.load can put the saved id here.
     */
    static volatile String appId = "";
    private static volatile String aid = "";
    private static volatile String sdkKey = "";
    private static volatile String apAppId = "";
    private static volatile String adAppId = "";
    private static volatile String dyAppKey = "";
    private static volatile String ttAppKey = "";
    private static volatile String dyPlatformAppId = "";
    private static volatile String appLogScheme = "";
    private static volatile String unionId = "";
    private static volatile String deepConversionId = "";
    private static volatile String apmAppId = "";
    private static volatile String apmKey = "";
    private static volatile String clientKey = "";

    /**
     * This also resets appId to the manifest's value and drops a saved one, so RuntimeConfig.load
     * has to run after it. Every missing entry becomes "".
     */
    public static void load() {
        Context context = AppContext.getContext();
        // A manifest number such as 100001 is read back as text.
        appId = ResUtils.getMetaData(context, "lg_app_id", "");
        aid = ResUtils.getMetaData(context, "lg_aid", "");
        sdkKey = ResUtils.getMetaData(context, "lg_sdk_key", "");
        apAppId = ResUtils.getMetaData(context, "lg_ap_app_id", "");
        adAppId = ResUtils.getMetaData(context, "lg_ad_app_id", "");
        dyAppKey = ResUtils.getMetaData(context, "lg_dy_app_key", "");
        ttAppKey = ResUtils.getMetaData(context, "lg_tt_app_key", "");
        dyPlatformAppId = ResUtils.getMetaData(context, "lg_dy_platform_app_id", "");
        appLogScheme = ResUtils.getMetaData(context, "lg_applog_scheme", "");
        unionId = ResUtils.getMetaData(context, "lg_union_id", "");
        deepConversionId = ResUtils.getMetaData(context, "lg_deep_conversion_id", "");
        apmAppId = ResUtils.getMetaData(context, "lg_apm_app_id", "");
        apmKey = ResUtils.getMetaData(context, "lg_apm_key", "");
        clientKey = ResUtils.getMetaData(context, "lg_client_key", "");
    }

    static SharedPreferences prefs() {
        // Needs AppContext to be set; MODE_PRIVATE keeps the file to this app.
        return AppContext.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** The game's app id: the one the server handed out, else the manifest's lg_app_id. */
    public static String getAppId() {
        return appId;
    }

    /** Keeps the app id the server handed out; an empty one is ignored. */
    public static void saveAppId(String newAppId) {
        // Null or empty is ignored, so a blank answer cannot clear a known id.
        if (TextUtils.isEmpty(newAppId)) {
            return;
        }
        appId = newAppId;
        // The value in memory counts at once; apply() writes to disk in the background, so the
        // saved copy may lag behind.
        prefs().edit().putString(KEY_APP_ID, newAppId).apply();
    }

    /** The game's analytics (AppLog) app id. */
    public static String getAid() {
        return aid;
    }

    public static String getSdkKey() {
        return sdkKey;
    }

    public static String getApAppId() {
        return apAppId;
    }

    public static String getAdAppId() {
        return adAppId;
    }

    /** The Douyin client key. */
    public static String getDyAppKey() {
        return dyAppKey;
    }

    public static String getTtAppKey() {
        return ttAppKey;
    }

    public static String getDyPlatformAppId() {
        return dyPlatformAppId;
    }

    public static String getAppLogScheme() {
        return appLogScheme;
    }

    /** The normalized (union) id. */
    public static String getUnionId() {
        return unionId;
    }

    public static String getDeepConversionId() {
        return deepConversionId;
    }

    public static String getApmAppId() {
        return apmAppId;
    }

    public static String getApmKey() {
        return apmKey;
    }

    public static String getClientKey() {
        return clientKey;
    }

    /** The init parameters as a JSON text, as sent to the server's detect check. */
    public static String getInitParams() {
        JSONObject params = new JSONObject();
        // Once a put throws, the rest are skipped, and the text holds only the keys put before it.
        try {
            // The current id: the server's saved one if RuntimeConfig.load applied it.
            params.put("app_id", appId);
            params.put("aid", aid);
            params.put("app_name", FeatureFlags.BehaviourCheckSwitch.getAppName());
            params.put("channel", FeatureFlags.BehaviourCheckSwitch.getChannel());
            // Fully qualified because this class is also named SdkInfo; that other class holds the
            // SDK's own version.
            params.put("sdk_version", app.config.SdkInfo.sdkVersionName);
        } catch (Exception ignored) {
        }
        return params.toString();
    }
}
