package com.ss.union.game.sdk.core.deviceInfo.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.internal.game.lib.impl.common.util.AppContext;
import sdk.internal.game.lib.impl.common.util.log.Logger;

/**
 * Adds the game's own app info to the device privacy info that the server returns.
 */
public class AppInfoHelper {

    /**
     * A null object is replaced by a new one holding only the app info.
     */
    public static JSONObject insertAppInfoToJsonObject(JSONObject object) {
        if (object == null) {
            // A null object is replaced with a new one, so the caller always gets an object back.
            object = new JSONObject();
        }
        // A null context throws inside the try below and is only logged.
        Context context = AppContext.getContext();
        // On failure, keys put before the error stay and the rest are missing. The object is still
        // returned.
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Keys of the same name already in the object are overwritten with the game's own
            // values.
            object.put("app_name", String.valueOf(context.getPackageManager().getApplicationLabel(appInfo)));
            object.put("package_name", context.getPackageName());
            object.put("version_name", packageInfo.versionName);
            object.put("version_code", packageInfo.versionCode);
        } catch (Exception e) {
            Logger.error(e, "insert app info failed");
        }
        return object;
    }
}
