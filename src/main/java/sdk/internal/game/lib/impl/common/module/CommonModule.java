package sdk.internal.game.lib.impl.common.module;

import android.content.Context;

import com.ss.union.game.sdk.core.base.cps.CpsManager;

import sdk.internal.game.lib.impl.common.util.log.Logger;

/**
 * The common module at core init: loads the game's CPS parameters (lg-cps-sdk-services.json).
 */
public class CommonModule {
    public static void init(Context context) {
        // Gets the CPS manager during core init and only logs whether its parameters are loaded.
        CpsManager cps = CpsManager.getInstance();
        Logger.log("common module init, cps loaded = " + cps.isLoaded());
    }
}
