package sdk.logoff;

import java.util.HashMap;
import java.util.Map;

import sdk.internal.game.lib.impl.core.main.event.Analytics;

/**
 * Events of the device-close (logoff) request: one when it is sent, one for its outcome.
 */
public class LogoffReport {
    private static final String EVENT = "lg_device_logoff";

    public static void reportRequest() {
        report("request");
    }

    public static void reportSuccess() {
        report("success");
    }

    public static void reportFail() {
        report("fail");
    }

    /**
     * All three go out as one event, lg_device_logoff, told apart by the result value.
     */
    private static void report(String result) {
        Map<String, String> params = new HashMap<>();
        params.put("result", result);
        Analytics.onEvent(EVENT, params);
    }
}
