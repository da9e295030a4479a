package lib.game.sdk.internal.base.core.module.config.remote;

import org.json.JSONObject;

/**
 * Settings the server sends with the app config (ApiPaths.CONFIG_PATH). update() takes the
 * config's "data" object; settings it lacks keep their defaults.
 * Ad settings: data.ad_settings.splash.newbie_protect.times, the number of first app opens that
 * show no splash ad (0: none).
 */
public class RemoteConfig {

    public static void update(JSONObject data) {
        if (data == null) {
            return;
        }
        JSONObject adSettings = data.optJSONObject("ad_settings");
        // A missing level at any depth leaves times unchanged.
        JSONObject splash = adSettings == null ? null : adSettings.optJSONObject("splash");
        JSONObject newbieProtect = splash == null ? null : splash.optJSONObject("newbie_protect");
        if (newbieProtect != null) {
            // When newbie_protect is present but lacks "times", times resets to 0. For example,
            // {"times":3} skips the splash ad on the first 3 opens.
            AdSettings.splash.newbieProtect.times = newbieProtect.optInt("times", 0);
        }
    }

    public static class AdSettings {
        public static final Splash splash = new Splash();
    }

    public static class Splash {
        public final NewbieProtect newbieProtect = new NewbieProtect();
    }

    public static class NewbieProtect {
        /**
         * Volatile, since update may run on another thread than the readers. Package-private, so
         * only update writes it.
         */
        volatile int times;

        public int getTimes() {
            return times;
        }
    }
}
