package com.ss.union.game.sdk.core.applog.header;

import com.bytedance.applog.AppLog;

import java.util.HashMap;

/**
 * Sets and removes single entries of the custom header AppLog sends with every event.
 */
public class AppLogHeaderHelper {
    public static void setCommonHeader(String key, String value) {
        HashMap<String, Object> header = new HashMap<>();
        header.put(key, value);
        AppLog.setHeaderInfo(header);
    }

    public static void removeCommonHeader(String key) {
        AppLog.removeHeaderInfo(key);
    }
}
