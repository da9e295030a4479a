/*
 * Sends analytics events for the behaviour-check detection tool. Each method builds a fresh
 * parameter map and adds a marker key that names the action, with the host app's package name as
 * its value. It then adds any error fields given and passes the map to Analytics.onEvent under one
 * shared event category.
 */
package app.debug.behaviour.detection;

import android.content.Context;

import sdk.internal.game.lib.impl.core.main.event.Analytics;

import sdk.internal.game.lib.impl.common.util.AppContext;

import java.util.HashMap;
import java.util.Map;

public class DetectionToolReporter {

    /**
     * Every report uses this category, so only the marker key in the parameters tells the actions
     * apart.
     */
    private static final String eventCategory = "v_sdk_detectiontool";

    /**
     * ForegroundActivityListener calls this after the floating window is first shown.
     */
    public static void reportWindowShown() {
        Map<String, String> params = new HashMap<>();
        Context context = AppContext.getContext();
        params.put("detection_window_show", context.getPackageName());
        Analytics.onEvent(eventCategory, params);
    }

    public static void reportErrorListShown() {
        Map<String, String> params = new HashMap<>();
        Context context = AppContext.getContext();
        params.put("detection_err_list_show", context.getPackageName());
        Analytics.onEvent(eventCategory, params);
    }

    public static void reportExportLog() {
        Map<String, String> params = new HashMap<>();
        Context context = AppContext.getContext();
        params.put("detection_export_log", context.getPackageName());
        Analytics.onEvent(eventCategory, params);
    }

    /**
     * The three error arguments are stored as given; a null one is put into the map as a null
     * value, which HashMap accepts.
     */
    public static void reportErrorDetail(String errorType, String business, String errorCode) {
        Map<String, String> params = new HashMap<>();
        Context context = AppContext.getContext();
        params.put("detection_err_detail_show", context.getPackageName());
        params.put("detection_err_type", errorType);
        params.put("detection_err_business", business);
        params.put("detection_err_code", errorCode);
        Analytics.onEvent(eventCategory, params);
    }

    /**
     * Carries the same fields as reportErrorDetail, but its marker key records a click on the
     * guide link rather than a view of the detail.
     */
    public static void reportGuideUrlClick(String errorType, String business, String errorCode) {
        Map<String, String> params = new HashMap<>();
        Context context = AppContext.getContext();
        params.put("detection_guide_url_click", context.getPackageName());
        params.put("detection_err_type", errorType);
        params.put("detection_err_business", business);
        params.put("detection_err_code", errorCode);
        Analytics.onEvent(eventCategory, params);
    }

    /**
     * Carries the error message as well as the type, business and code, under the not-found marker
     * key.
     */
    public static void reportErrorNotFound(String errorType, String business, String errorCode, String errorMsg) {
        Map<String, String> params = new HashMap<>();
        Context context = AppContext.getContext();
        params.put("detection_err_not_found", context.getPackageName());
        params.put("detection_err_type", errorType);
        params.put("detection_err_business", business);
        params.put("detection_err_code", errorCode);
        params.put("detection_err_msg", errorMsg);
        Analytics.onEvent(eventCategory, params);
    }
}
