/*
 * Copies the manifest meta-data into static fields of four nested holder classes in one init()
 * pass, and the rest of the SDK reads them through the static getters. Strings default to empty
 * and switches go through isOn, so a missing key leaves a switch off and a value empty rather than
 * null. The fields are package-private, so only code in this package can set them, and calling
 * init again rereads and overwrites every field. AccountSwitch is the exception: it keeps no field
 * and asks SdkVersions at each call.
 */
package sdk.internal.game.lib.impl.core.main.config;

import android.content.Context;

import internal.shared.base.lib.impl.common.utils.ResUtils;
import sdk.internal.game.lib.impl.common.util.AppContext;
import sdk.meta.SdkVersions;

/**
 * The SDK's switches and the game's integration settings. init() reads them once from the game's
 * manifest meta-data (lg_app_channel, lg_app_name, lg_sandbox, lg_debug, lg_behaviour_check, ...);
 * until then every switch is off and every value is empty.
 */
public class FeatureFlags {

    /**
     * Reads through the context AppContext holds, so that context has to be set before this runs.
     * Each field is written on its own, so a thread reading during init can see some new values
     * next to old ones.
     */
    public static void init() {
        Context context = AppContext.getContext();
        BehaviourCheckSwitch.channel = ResUtils.getMetaData(context, "lg_app_channel", "");
        BehaviourCheckSwitch.appName = ResUtils.getMetaData(context, "lg_app_name", "");
        BehaviourCheckSwitch.enabled = isOn(context, "lg_behaviour_check");
        BehaviourCheckSwitch.sandbox = isOn(context, "lg_sandbox");
        BehaviourCheckSwitch.debug = isOn(context, "lg_debug");
        BehaviourCheckSwitch.ohayooProduct = isOn(context, "lg_ohayoo_product");
        BehaviourCheckSwitch.agTipsType = ResUtils.getMetaData(context, "lg_ag_tips_type", "");
        BehaviourCheckSwitch.envCheckSwitch = isOn(context, "lg_env_check_switch");
        BehaviourCheckSwitch.adSwitch = isOn(context, "lg_ad_switch");
        BehaviourCheckSwitch.appKeyCheck = isOn(context, "lg_app_key_check");
        BehaviourCheckSwitch.danJuanInfo = ResUtils.getMetaData(context, "lg_danjuan_info", "");
        LoginConfig.loginMode = ResUtils.getMetaData(context, "lg_login_mode", "");
        LoginConfig.nickSystem = ResUtils.getMetaData(context, "lg_nick_system", "");
        LoginConfig.guestLogin = isOn(context, "lg_guest_login");
        LoginConfig.cmAppId = ResUtils.getMetaData(context, "lg_cm_app_id", "");
        LoginConfig.cmAppKey = ResUtils.getMetaData(context, "lg_cm_app_key", "");
        LoginConfig.cuAppId = ResUtils.getMetaData(context, "lg_cu_app_id", "");
        LoginConfig.cuAppKey = ResUtils.getMetaData(context, "lg_cu_app_key", "");
        LoginConfig.ctAppId = ResUtils.getMetaData(context, "lg_ct_app_id", "");
        LoginConfig.ctAppKey = ResUtils.getMetaData(context, "lg_ct_app_key", "");
        PayConfig.payKey = ResUtils.getMetaData(context, "lg_pay_key", "");
        RealName.deviceMode = isOn(context, "lg_real_name_device_mode");
    }

    /**
     * Only the text "true", in any case, turns a switch on: "TRUE" or "True" count, while "1",
     * "yes" or a blank value do not. An absent key yields the default "false", and comparing from
     * the literal means a null from ResUtils also reads as off.
     */
    private static boolean isOn(Context context, String name) {
        return "true".equalsIgnoreCase(ResUtils.getMetaData(context, name, "false"));
    }

    public static class BehaviourCheckSwitch {
        /**
         * Volatile so a value set by init on one thread is seen by readers on other threads
         * without locking.
         */
        static volatile boolean enabled;
        static volatile boolean sandbox;
        static volatile boolean debug;
        static volatile boolean ohayooProduct;
        static volatile boolean envCheckSwitch;
        static volatile boolean adSwitch;
        static volatile boolean appKeyCheck;
        /**
         * String fields start as empty text, not null, so callers can compare them even before
         * init runs.
         */
        static volatile String channel = "";
        static volatile String appName = "";
        static volatile String agTipsType = "";
        static volatile String danJuanInfo = "";

        /** Behaviour check (detection panel, error reports, server detect) is on. */
        public static boolean isEnabled() {
            return enabled;
        }

        /** The game runs against the sandbox server. */
        public static boolean isSandbox() {
            return sandbox;
        }

        public static boolean isDebug() {
            return debug;
        }

        public static String getChannel() {
            return channel;
        }

        public static String getAppName() {
            return appName;
        }

        public static boolean isOhayooProduct() {
            return ohayooProduct;
        }

        public static String getAgTipsType() {
            return agTipsType;
        }

        /**
         * Despite the get prefix this is a plain switch, true only when lg_env_check_switch read
         * as on.
         */
        public static boolean getEnvCheckSwitch() {
            return envCheckSwitch;
        }

        public static boolean getAdSwitch() {
            return adSwitch;
        }

        public static boolean isAppKeyCheckEnabled() {
            return appKeyCheck;
        }

        public static String getDanJuanInfo() {
            return danJuanInfo;
        }
    }

    /**
     * Login settings. The login mode is "silent", "popup" or "no_account"; cm, cu and ct are the
     * China Mobile, China Unicom and China Telecom one-tap login credentials.
     */
    public static class LoginConfig {
        static volatile String loginMode = "";
        static volatile String nickSystem = "";
        static volatile boolean guestLogin;
        static volatile String cmAppId = "";
        static volatile String cmAppKey = "";
        static volatile String cuAppId = "";
        static volatile String cuAppKey = "";
        static volatile String ctAppId = "";
        static volatile String ctAppKey = "";

        public static String getLoginMode() {
            return loginMode;
        }

        /**
         * The three mode checks compare the exact, case-sensitive text: a mode of "Silent" or the
         * default empty string makes all three return false, so a caller must handle the case
         * where none of them holds.
         */
        public static boolean isSilentLogin() {
            return "silent".equals(loginMode);
        }

        public static boolean isPopupLogin() {
            return "popup".equals(loginMode);
        }

        public static boolean isNoAccountLogin() {
            return "no_account".equals(loginMode);
        }

        public static boolean isGuestLoginAllowed() {
            return guestLogin;
        }

        public static String getNickSystem() {
            return nickSystem;
        }

        public static String getCmAppId() {
            return cmAppId;
        }

        public static String getCmAppKey() {
            return cmAppKey;
        }

        public static String getCuAppId() {
            return cuAppId;
        }

        public static String getCuAppKey() {
            return cuAppKey;
        }

        public static String getCtAppId() {
            return ctAppId;
        }

        public static String getCtAppKey() {
            return ctAppKey;
        }
    }

    public static class PayConfig {
        /**
         * Empty until init, and still empty afterwards when lg_pay_key is absent from the
         * manifest.
         */
        static volatile String payKey = "";

        public static String getPayKey() {
            return payKey;
        }
    }

    public static class RealName {
        /**
         * Off by default, so real-name state stays per user unless the manifest turns
         * lg_real_name_device_mode on.
         */
        static volatile boolean deviceMode;

        /** Real-name state is kept per device instead of per logged-in user. */
        public static boolean isDeviceMode() {
            return deviceMode;
        }
    }

    public static class AccountSwitch {
        /** The device info API is only for games without the account module. */
        public static boolean isDeviceInfoApiAllowed() {
            // Read fresh from SdkVersions at each call and untouched by init, so it gives an
            // answer even before the manifest is read.
            return !SdkVersions.isAccountModuleAvailable();
        }
    }
}
