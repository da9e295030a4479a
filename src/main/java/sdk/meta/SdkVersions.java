/*
 * Lazily reads and caches per-module version numbers and module availability. Versions come from
 * small JSON text files, one per module, read through FileUtils with the application context.
 * Availability is decided by instantiating each module's entry class by name through reflection.
 * Each value is computed on its first call and kept in a static field, so later calls neither
 * reread files nor reload classes.
 */
package sdk.meta;

import sdk.internal.game.lib.impl.common.util.AppContext;
import common.utils.FileUtils;
import common.utils.reflect.ReflectHelper;
import app.config.SdkInfo;

import org.json.JSONObject;

public class SdkVersions {

    public static int getAccountVersion() {
        // A null field means the version has not been read yet. A failed read caches -1, so the
        // read is not retried.
        if (accountVersion == null) {
            accountVersion = readVersion("v_sdk_account.txt");
        }
        return accountVersion;
    }

    public static int getAdVersion() {
        if (adVersion == null) {
            adVersion = readVersion("v_sdk_ad.txt");
        }
        return adVersion;
    }

    public static int getBuyoutVersion() {
        if (buyoutVersion == null) {
            buyoutVersion = readVersion("v_sdk_buyout.txt");
        }
        return buyoutVersion;
    }

    public static int getPayVersion() {
        if (payVersion == null) {
            payVersion = readVersion("v_sdk_pay.txt");
        }
        return payVersion;
    }

    /**
     * Reads the same v_sdk_core.txt file that SdkEngine reads the engine name from.
     */
    public static int getCoreVersion() {
        if (coreVersion == null) {
            coreVersion = readVersion("v_sdk_core.txt");
        }
        if (coreVersion == null) {
            coreVersion = SdkInfo.sdkVersionCode;
        }
        return coreVersion;
    }


    /**
     * Returns the integer stored under "v_sdk_version"; for example, {"v_sdk_version":"123"} gives
     * 123. A missing file, invalid JSON, or a missing or non-numeric value yields -1. A missing
     * key makes optString return "", which parseInt rejects.
     */
    private static int readVersion(String fileName) {
        try {
            String content = FileUtils.readText(AppContext.getContext(), fileName);
            JSONObject jsonObject = new JSONObject(content);
            return Integer.parseInt(jsonObject.optString("v_sdk_version", ""));
        } catch (Throwable t) {
            return -1;
        }
    }

    // 通过反射创建模块入口类来判断模块是否接入
    public static boolean isAccountModuleAvailable() {
        // Caches true if the entry class can be found and instantiated, and false on any failure.
        // The result then stays fixed for the life of the process.
        if (hasAccountModule == null) {
            try {
                ReflectHelper.forClass("com.ss.union.game.sdk.LGAccountManager").newInstance();
                hasAccountModule = true;
            } catch (Throwable t) {
                hasAccountModule = false;
            }
        }
        return hasAccountModule;
    }

    public static boolean isAdModuleAvailable() {
        if (hasAdModule == null) {
            try {
                ReflectHelper.forClass("com.ss.union.game.sdk.v.ad.VGameAd").newInstance();
                hasAdModule = true;
            } catch (Throwable t) {
                hasAdModule = false;
            }
        }
        return hasAdModule;
    }

    public static boolean isBuyoutModuleAvailable() {
        if (hasBuyoutModule == null) {
            try {
                ReflectHelper.forClass("com.ss.union.game.sdk.v.buyout.VGameBuyout").newInstance();
                hasBuyoutModule = true;
            } catch (Throwable t) {
                hasBuyoutModule = false;
            }
        }
        return hasBuyoutModule;
    }

    public static boolean isPayModuleAvailable() {
        if (hasPayModule == null) {
            try {
                ReflectHelper.forClass("com.ss.union.game.sdk.v.pay.VGamePay").newInstance();
                hasPayModule = true;
            } catch (Throwable t) {
                hasPayModule = false;
            }
        }
        return hasPayModule;
    }


    /**
     * Boxed types let null mean "not computed yet", as distinct from any real value.
     */
    private static Integer accountVersion;
    private static Integer adVersion;
    private static Integer buyoutVersion;
    private static Integer payVersion;
    private static Integer coreVersion;

    /**
     * As with the versions, null means the module check has not run yet.
     */
    private static Boolean hasAccountModule;
    private static Boolean hasAdModule;
    private static Boolean hasBuyoutModule;
    private static Boolean hasPayModule;
}
