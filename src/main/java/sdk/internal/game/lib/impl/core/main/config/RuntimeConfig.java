package sdk.internal.game.lib.impl.core.main.config;

import android.text.TextUtils;

/**
 * Values the SDK saved on the device in earlier runs, applied over the manifest's.
 */
public class RuntimeConfig {

    /** Applies the app id the server handed out in an earlier run (SdkInfo.saveAppId), if any. */
    public static void load() {
        // Must run after SdkInfo.load, which sets appId from the manifest and would overwrite the
        // saved id. An empty saved id leaves appId as it is.
        String saved = SdkInfo.prefs().getString(SdkInfo.KEY_APP_ID, "");
        if (!TextUtils.isEmpty(saved)) {
            SdkInfo.appId = saved;
        }
    }
}
