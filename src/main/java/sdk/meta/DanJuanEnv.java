/*
 * Records, once at startup, whether the app runs inside a particular virtual environment and which
 * host app version code it declares, both read from manifest meta-data. init must run before
 * isVirtualMachine or reportDanJuanRequest give meaningful answers; until then the flag stays
 * false and the version code stays 0. reportDanJuanRequest sends an analytics event only inside
 * that environment and only when the feature flag supplies non-empty info.
 */
package sdk.meta;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import sdk.internal.game.lib.impl.common.util.log.Logger;
import sdk.internal.game.lib.impl.core.main.config.FeatureFlags;
import sdk.internal.game.lib.impl.core.main.event.Analytics;

import java.util.HashMap;
import java.util.Map;

public class DanJuanEnv {
    public static final String TAG = "DAN_JUAN";
    private static boolean virtualMachine = false;
    public static int appVersionCode = 0;
    public static void init(Context context) {
        try {
            String packageName = context.getPackageName();
            // Any failure here, including a missing metaData bundle, is swallowed. The fields then
            // keep whatever values were set before the failure.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            String metaData = applicationInfo.metaData.getString("danjuan_virtual_machine_mark");
            // Only an exact match of the mark against a fixed value sets the flag. init never
            // resets it to false.
            if (metaData != null && metaData.equals("com.bd.ad.v.game.center")) {
                virtualMachine = true;
            }
            Logger.log(TAG, "is running in danjuan virtual = " + virtualMachine);

            // Defaults to -1 when the key is absent. A value of 0 therefore means init never
            // reached this line, while -1 means it ran but found no key.
            appVersionCode = applicationInfo.metaData.getInt("mmy_app_version_code", -1);
            Logger.log(TAG, "mmy_app_version_code = " + appVersionCode);
        } catch (Throwable ignored) {
        }
    }

    public static void reportDanJuanRequest() {
        if (!virtualMachine) {
            return;
        }
        String danjuanInfo = FeatureFlags.BehaviourCheckSwitch.getDanJuanInfo();
        if (!TextUtils.isEmpty(danjuanInfo)) {
            Map<String, String> params = new HashMap<>();
            params.put("ohayoo_sdk_danjuan", danjuanInfo);
            Analytics.onEvent("danjuan_request", params);
        }
    }

    public static boolean isVirtualMachine() {
        return virtualMachine;
    }
}
