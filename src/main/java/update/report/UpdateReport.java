/*
 * Sends each upgrade-prompt event through Analytics.onEvent, so every one also carries the common
 * EventParams; the force flag goes out as the number 1 or 0.
 */
package update.report;

import java.util.HashMap;
import java.util.Map;

import sdk.internal.game.lib.impl.core.main.event.Analytics;

/**
 * Reports the upgrade prompt's events: asked for, shown, and which button was clicked.
 */
public class UpdateReport {
    public static void reportRequest() {
        // Null params make this event carry only the common parameters.
        Analytics.onEvent("lg_app_upgrade_request", null);
    }

    public static void reportShow(boolean isForce) {
        Map<String, Object> params = new HashMap<>();
        params.put("is_force", isForce ? 1 : 0);
        Analytics.onEvent("lg_app_upgrade_show", params);
    }

    public static void reportNonForcedYes() {
        reportClick("update", false);
    }

    public static void reportNonForcedNo() {
        reportClick("cancel", false);
    }

    /**
     * A forced click is always reported as "update", the only button this class records for a
     * forced prompt.
     */
    public static void reportForcedClick() {
        reportClick("update", true);
    }

    private static void reportClick(String button, boolean isForce) {
        Map<String, Object> params = new HashMap<>();
        params.put("button", button);
        params.put("is_force", isForce ? 1 : 0);
        Analytics.onEvent("lg_app_upgrade_click", params);
    }
}
