package com.ss.union.game.sdk.core.base.init.bean;

import org.json.JSONObject;

/**
 * The app config the server hands back at init (ApiPaths.CONFIG_PATH). The body is
 * {"code", "message", "data": {...}}; data may hold "upgrade" (the upgrade prompt), "crash_tips"
 * and "real_name" (the real-name settings).
 */
public class GameSDKOption {
    /**
     * fromJson always returns these non-null, even for a null body.
     */
    public UpgradeInfo upgradeInfo = new UpgradeInfo();
    public CrashTips crashTips = new CrashTips();
    /** The "real_name" object of the config, empty when the config has none. */
    public JSONObject realName = new JSONObject();

    /**
     * A null body or one without data gives the defaults: no upgrade, no crash tips.
     */
    public static GameSDKOption fromJson(JSONObject body) {
        GameSDKOption option = new GameSDKOption();
        JSONObject data = body == null ? null : body.optJSONObject("data");
        if (data == null) {
            return option;
        }
        JSONObject upgrade = data.optJSONObject("upgrade");
        if (upgrade != null) {
            // Each missing field keeps its empty or false default. An upgrade object without "url"
            // therefore means no upgrade.
            option.upgradeInfo.url = upgrade.optString("url", "");
            option.upgradeInfo.title = upgrade.optString("title", "");
            option.upgradeInfo.message = upgrade.optString("message", "");
            option.upgradeInfo.targetVersion = upgrade.optString("target_version", "");
            option.upgradeInfo.forceUpgrade = upgrade.optBoolean("force_upgrade", false);
        }
        JSONObject crash = data.optJSONObject("crash_tips");
        if (crash != null) {
            // A crash_tips object without "enabled" still means off.
            option.crashTips.enabled = crash.optBoolean("enabled", false);
        }
        JSONObject realName = data.optJSONObject("real_name");
        if (realName != null) {
            // The config's own object is kept, not copied, so any changes made to it show through
            // here.
            option.realName = realName;
        }
        return option;
    }

    /**
     * The upgrade the config names. An empty url means no upgrade. The title is the upgrade type
     * the prompt is shown with ("ApkUrl" is downloaded in the game, anything else opens the url).
     */
    public static class UpgradeInfo {
        public String url = "";
        public String title = "";
        public String message = "";
        public String targetVersion = "";
        public boolean forceUpgrade;
    }

    /** Whether the crash tips screen shows at the end of init. */
    public static class CrashTips {
        /**
         * Written by fromJson. Code outside the package reads it through isEnabled.
         */
        boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }
    }
}
