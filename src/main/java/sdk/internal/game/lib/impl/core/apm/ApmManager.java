package sdk.internal.game.lib.impl.core.apm;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sdk.internal.game.lib.impl.common.util.log.Logger;

/**
 * The APM (performance and exception monitoring) layer. init keeps the app's APM identity and
 * params; tags added by the game are attached to every exception reported after them. Reports
 * are kept in memory and logged; there is no APM server behind them here.
 */
public class ApmManager {
    private static final String TAG = "LGApm";

    private static volatile boolean initialized;
    private static final Map<String, Object> context = new HashMap<>();
    /**
     * Keeps first-insertion order; replacing a tag's value leaves it where it was.
     */
    private static final Map<String, String> tags = new LinkedHashMap<>();
    private static final List<JSONObject> exceptions = new ArrayList<>();

    public static synchronized void init(Context appContext, String apmAppId, String apmKey, int versionCode,
                                         String versionName, String channel, Map params) {
        // A second init starts from empty, so params of an earlier init are not kept.
        context.clear();
        if (params != null) {
            context.putAll(params);
        }
        // The fixed keys go in after params, so a param of the same name, such as "channel", is
        // overwritten.
        context.put("apm_app_id", apmAppId);
        context.put("apm_key", apmKey);
        context.put("sdk_version_code", versionCode);
        context.put("sdk_version_name", versionName);
        context.put("channel", channel);
        // A null context gives an empty package name instead of failing.
        context.put("package", appContext == null ? "" : appContext.getPackageName());
        initialized = true;
        Logger.log(TAG, "apm init " + context);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** A tag with the same name replaces the earlier one. */
    public static synchronized void addTags(String name, String value) {
        if (name == null) {
            return;
        }
        tags.put(name, value);
        Logger.log(TAG, "apm tag " + name + "=" + value);
    }

    /** Keeps the exception with the tags and the APM identity in force now. */
    public static synchronized void reportException(String tag, String err) {
        try {
            JSONObject report = new JSONObject();
            report.put("tag", tag);
            report.put("error", err);
            // Copied now, so tags added later do not change this report.
            report.put("tags", new JSONObject(tags));
            report.put("context", new JSONObject(context));
            report.put("time", System.currentTimeMillis());
            exceptions.add(report);
            Logger.log(TAG, "apm exception " + report);
        } catch (Exception e) {
            // A report that cannot be built is not kept; only its tag is logged.
            Logger.log(TAG, "apm exception dropped: " + tag);
        }
    }

    public static synchronized Map<String, String> getTags() {
        return new LinkedHashMap<>(tags);
    }

    public static synchronized List<JSONObject> getExceptions() {
        // A copy, so callers can iterate it without holding the lock.
        return new ArrayList<>(exceptions);
    }
}
