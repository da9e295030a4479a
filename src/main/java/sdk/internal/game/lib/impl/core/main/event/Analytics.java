package sdk.internal.game.lib.impl.core.main.event;

import android.content.Context;

import com.bytedance.applog.AppLog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Event reporting: each event goes to AppLog with the common EventParams and its own parameters
 * (an event parameter wins over a common one of the same name).
 */
public class Analytics {

    /** Adds the given common parameters, if any, to every later event. */
    public static void init(Context context, Map<String, String> commonParams) {
        // Keys go into the shared EventParams, so a later init adds or replaces keys but never
        // removes earlier ones.
        if (commonParams != null) {
            for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                EventParams.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public static void onEvent(String event, Map<String, ?> params) {
        JSONObject json = new JSONObject();
        try {
            // Common parameters go in first, so an event parameter of the same name overwrites
            // them.
            for (Map.Entry<String, String> entry : EventParams.getAll().entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
            if (params != null) {
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception ignored) {
        }
        // Sent even if a put threw part way; the event then carries only what was copied before
        // that.
        AppLog.onEventV3(event, json);
    }

    /**
     * Events with a label and optional value fields.
     */
    public static class Tracker {

        public static void logEvent(String event, String label) {
            logEventDetail(event, label, null, 0, 0L, null, null);
        }

        /** Empty or null value, extra value and extra text are left out of the event. */
        public static void logEventDetail(String event, String label, String value, int count, long extValue,
                                          String extra, Map<String, ?> params) {
            Map<String, Object> all = new HashMap<>();
            all.put("label", label);
            // Only null leaves value out; an empty string is sent.
            if (value != null) {
                all.put("value", value);
            }
            // Zero counts as absent, so a real count or ext_value of 0 is never sent.
            if (count != 0) {
                all.put("count", count);
            }
            if (extValue != 0L) {
                all.put("ext_value", extValue);
            }
            if (extra != null && extra.length() > 0) {
                all.put("extra", extra);
            }
            // Put last, so params can override label, value, count and the rest.
            if (params != null) {
                all.putAll(params);
            }
            onEvent(event, all);
        }
    }
}
