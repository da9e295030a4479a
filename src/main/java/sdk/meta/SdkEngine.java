/*
 * Holds the engine name the SDK runs under, "Android" by default. loadEngine can replace it with
 * the "v_sdk_engine" value from the v_sdk_core.txt text file. A missing file, invalid JSON or a
 * missing key leaves the current value in place. The volatile field makes a loaded value visible
 * to readers on other threads.
 */
package sdk.meta;

import android.content.Context;

import common.utils.FileUtils;

import org.json.JSONObject;

public class SdkEngine {
    public synchronized static void loadEngine(Context context) {
        try {
            String content = FileUtils.readText(context, "v_sdk_core.txt");
            JSONObject jsonObject = new JSONObject(content);
            engine = jsonObject.optString("v_sdk_engine", engine);
        } catch (Throwable ignore) {

        }
    }

    public static boolean isAndroidEngine() {
        return ENGINE_ANDROID.equals(engine);
    }

    public static boolean isUnityEngine() {
        return ENGINE_UNITY.equals(engine);
    }

    public static String getEngine() {
        return engine;
    }


    private static final String ENGINE_ANDROID = "Android";
    private static final String ENGINE_UNITY = "Unity";
    private static volatile String engine = ENGINE_ANDROID;
}
