/*
 * Resolves behavior rules by error type, error source and function name, using server rules cached
 * in preferences with a bundled asset file as fallback. init loads both rule sets into the static
 * fields and then requests fresh rules at most once per day. BehaviorResponseHandler passes a
 * successful response to saveRegular, which stores it and reloads the server set. findBehavior
 * reads only the two static fields, so it returns null for every lookup until init has run.
 */
package sdk.behavior;

import android.text.TextUtils;

import sdk.internal.game.lib.impl.common.net.NetClient;
import sdk.internal.game.lib.impl.common.util.AppContext;
import sdk.internal.game.lib.impl.common.util.AppInfo;
import common.utils.FileUtils;
import sdk.internal.game.lib.impl.common.util.PreferenceStore;
import internal.shared.base.lib.impl.common.utils.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BehaviorChecker {

    private static final String REGULAR_HOST = "https://api.gamesdk.example";
    private static final String REGULAR_PATH = "/client/tools/behavior/v/detectionRegular";

    private static final String PREFS_NAME = "SP_NAME_BEHAVIOUR_CHECK";
    private static final String PREFS_KEY_LAST_FETCH = "SP_KEY_LAST_FETCH_TIME";
    private static final String PREFS_KEY_REGULAR = "SP_KEY_BEHAVIOUR_CHECK_REGULAR";

    /**
     * Filled from the stored server response.
     */
    private static JSONObject serverRegularConfig;
    /**
     * Filled from the bundled asset file.
     */
    private static JSONObject assetRegularConfig;

    /**
     * Stores the text, then swaps in a freshly parsed copy; if the write throws, the error is
     * dropped and the reload returns whatever was stored before, or null when that is empty or
     * unparsable.
     */
    static void saveRegular(String regularJson) {
        try {
            PreferenceStore.get(PREFS_NAME).put(PREFS_KEY_REGULAR, regularJson);
        } catch (Throwable throwable) {
        }
        // Re-reads from storage rather than parsing regularJson directly, so lookups use what was
        // actually persisted.
        serverRegularConfig = loadCachedRegular();
    }

    /**
     * Any failure, such as a missing asset or malformed JSON, yields null, which makes
     * findBehavior skip the bundled stage.
     */
    private static JSONObject loadLocalConfig() {
        try {
            String assetText = FileUtils.readText(AppContext.getContext(), "VBDError.json");
            return new JSONObject(assetText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Requests the rules from the server unless they were already requested in the current period. */
    private static void fetchIfStale() {
        long lastFetchTime;
        long now = System.currentTimeMillis();
        lastFetchTime = PreferenceStore.get(PREFS_NAME).getLong(PREFS_KEY_LAST_FETCH);
        // The fetch time is stored before the request is sent, so a failed request is not retried
        // until the day changes.
        if (!TimeUtils.isSameDay(lastFetchTime, now)) {
            PreferenceStore.get(PREFS_NAME).put(PREFS_KEY_LAST_FETCH, now);
            // The system property lg.sdk.host, when set, replaces scheme and host (unset in a release).
            NetClient.get(System.getProperty("lg.sdk.host", REGULAR_HOST) + REGULAR_PATH)
                    .addParam("lg_package", AppInfo.getPackageName())
                    .execute(new BehaviorResponseHandler());
        }
    }

    public static void init() {
        // Both sets are loaded before the fetch so lookups have data even if the request never
        // completes.
        assetRegularConfig = loadLocalConfig();
        serverRegularConfig = loadCachedRegular();
        fetchIfStale();
    }

    /**
     * Returns null for an absent or empty stored string and for text that is not a JSON object, so
     * a corrupt cache behaves like no cache.
     */
    private static JSONObject loadCachedRegular() {
        String src = PreferenceStore.get(PREFS_NAME).getString(PREFS_KEY_REGULAR);
        if (TextUtils.isEmpty(src)) {
            return null;
        } else {
            try {
                return new JSONObject(src);
            } catch (JSONException e) {
                e.printStackTrace();
				return null;
            }
        }
    }

    /** Looks the behavior up in the cached server rules first, then in the bundled rules file. */
    public static JSONObject findBehavior(String error_type, String error_source, String function_name) {
        // Each stage walks three nested objects; optJSONObject gives null for a missing key or a
        // non-object value, and either ends that stage. If the server rules hold a.b but not
        // a.b.c, findBehavior("a","b","c") falls through to the bundled rules.
        if (serverRegularConfig != null) {
            JSONObject error_source_jsonObj = serverRegularConfig.optJSONObject(error_type);
            if ((error_source_jsonObj !=null   )&& error_source_jsonObj.optJSONObject(error_source) != null) {
                JSONObject function_name_jsonObj = error_source_jsonObj.optJSONObject(error_source);
                if (function_name_jsonObj.optJSONObject(function_name) != null) {
                    return function_name_jsonObj.optJSONObject(function_name);
                }
            }
        }

        if (assetRegularConfig != null) {
            JSONObject error_source_jsonObj = assetRegularConfig.optJSONObject(error_type);
            if ((error_source_jsonObj != null) && error_source_jsonObj.optJSONObject(error_source) != null) {
                JSONObject function_name_jsonObj = error_source_jsonObj.optJSONObject(error_source);
                if (function_name_jsonObj.optJSONObject(function_name) != null) {
                    return function_name_jsonObj.optJSONObject(function_name);
                }
            }
        }

        return null;
    }
}
