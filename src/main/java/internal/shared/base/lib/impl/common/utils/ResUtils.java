package internal.shared.base.lib.impl.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import sdk.internal.game.lib.impl.common.util.AppContext;

/**
 * Finds the SDK's resources by name in the running app's package, and reads the app's manifest
 * meta-data.
 */
public class ResUtils {

    public static int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    public static int getDrawableId(String name) {
        return getIdentifier(name, "drawable");
    }

    public static String getString(String name) {
        // A missing string gives id 0, and getString then throws Resources.NotFoundException.
        return AppContext.getContext().getString(getIdentifier(name, "string"));
    }

    /** 0 when there is no such resource. */
    private static int getIdentifier(String name, String type) {
        Context context = AppContext.getContext();
        // The lookup is in the running app's package, so the SDK's resources must be part of that
        // app.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * The app's manifest meta-data value under this name as text (a number such as 100001 is read
     * back as "100001"), or defaultValue when it is missing or cannot be read.
     */
    public static String getMetaData(Context context, String name, String defaultValue) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // get returns the typed value (Integer, Boolean, String and so on), and String.valueOf
            // turns it into text.
            if (metaData != null && metaData.get(name) != null) {
                return String.valueOf(metaData.get(name));
            }
        } catch (Exception ignored) {
        }
        return defaultValue;
    }
}
