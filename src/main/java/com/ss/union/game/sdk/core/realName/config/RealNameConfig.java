package com.ss.union.game.sdk.core.realName.config;

import org.json.JSONObject;

import sdk.internal.game.lib.impl.core.main.init.option.SdkOptions;

/**
 * The real-name settings, filled from the app config's "real_name" object (SdkOptions). They are
 * read from the config in force when first asked for after a refresh.
 */
public class RealNameConfig {
    /**
     * Starts true so the first read loads; refresh() sets it back to true.
     */
    private static boolean stale = true;
    private static boolean enabled;
    private static boolean force;

    /**
     * Marks the settings to be read again from the app config.
     */
    public static synchronized void refresh() {
        stale = true;
    }

    /** Real-name verification is asked for at all. */
    public static synchronized boolean isEnabled() {
        load();
        return enabled;
    }

    /** The game may not be played before verification. */
    public static synchronized boolean isForce() {
        load();
        return force;
    }

    private static void load() {
        if (stale) {
            // Read lazily from the config in force at call time. Missing keys read as false.
            JSONObject realName = SdkOptions.Holder.option.realName;
            enabled = realName.optBoolean("enabled", false);
            force = realName.optBoolean("force", false);
            stale = false;
        }
    }
}
