package com.ss.union.game.sdk.v.ad.utils;

import sdk.meta.DanJuanEnv;

/**
 * Whether the V host app the game runs in can show ads: its version code, as the virtual
 * environment reports it (DanJuanEnv), must be at least MIN_VERSION_CODE.
 */
public class VAppVersionChecker {

    // Hosts below this get the update tips whatever the init result (see VersionCheckCallback).
    public static final int MIN_VERSION_CODE = 10900;

    public static boolean isSupported() {
        // For example, 10899 is refused and 10900 passes. This reads DanJuanEnv, not the ad
        // client's version.
        return DanJuanEnv.appVersionCode >= MIN_VERSION_CODE;
    }
}
