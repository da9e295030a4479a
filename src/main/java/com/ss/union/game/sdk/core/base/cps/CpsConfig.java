/*
 * Reads the CPS channel JSON into two string maps and a push flag; the no-argument constructor
 * leaves both maps empty and push enabled.
 */
package com.ss.union.game.sdk.core.base.cps;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Parsed lg-cps-sdk-services.json:
 * {"params": {name: value}, "replace_params": {name: value}, "push_enabled": true}
 */
public class CpsConfig {
    // 渠道参数
    public final Map<String, String> params = new HashMap<>();
    // 替换三方 sdk 的参数
    public final Map<String, String> replaceParams = new HashMap<>();
    public boolean pushEnabled = true;

    public CpsConfig() {
    }

    public CpsConfig(JSONObject json) {
        readMap(json.optJSONObject("params"), params);
        readMap(json.optJSONObject("replace_params"), replaceParams);
        // Push stays enabled unless the JSON sets push_enabled to false.
        pushEnabled = json.optBoolean("push_enabled", true);
    }

    /**
     * Copies every key of object into the map as text, since optString turns numbers and booleans
     * into strings, e.g. {"a": 1} gives a -> "1"; a null object leaves the map untouched.
     */
    private static void readMap(JSONObject object, Map<String, String> into) {
        if (object == null) {
            return;
        }
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            into.put(key, object.optString(key));
        }
    }
}
