/*
 * Reads this app's own version from PackageManager, and builds an MmyAppInfo from the keys in a
 * provider reply bundle.
 */
package game.ad.client;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.playgame.buyout.chapterad.bean.MmyAppInfo;

public class AppInfoHelper
{
    public static int getVersionCode(Context context)
    {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        // Stays -1 when the package lookup throws.
        int versionCode = -1;
        try
        {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Reads the int versionCode field.
            versionCode = packageInfo.versionCode;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName(Context context)
    {
        PackageManager packageManager = context.getPackageManager();
        // Stays null when the package lookup throws.
        String versionName = null;
        PackageInfo packageInfo;
        try
        {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return versionName;
    }

    public static MmyAppInfo parseAppInfo(Bundle data)
    {
        MmyAppInfo appInfo = new MmyAppInfo();
        // A null bundle yields an empty MmyAppInfo rather than null.
        if (data == null){
            return appInfo;
        }
        appInfo.setPackageName(data.getString(AdConstants.keyAppPackageName));
        // Bundle.getInt gives 0 for a missing key, and getString gives null.
        appInfo.setVersionCode(data.getInt(AdConstants.keyAppVersionCode));
        appInfo.setVersionName(data.getString(AdConstants.keyAppVersionName));
        return appInfo;
    }
}
