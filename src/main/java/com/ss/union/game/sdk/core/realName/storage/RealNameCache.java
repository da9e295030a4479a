/*
 * Stores device-mode real-name state as two booleans in the preference store named
 * lg_game_real_name. RealNameManagerImpl reads the done flag to decide whether the real-name page
 * is still needed in device mode.
 */
package com.ss.union.game.sdk.core.realName.storage;

import sdk.internal.game.lib.impl.common.util.PreferenceStore;

public class RealNameCache {

    public static class DeviceRealNameFlags {
        private static final String hasDoneKey = "sp_key_real_name_device_has_done";
        private static final String isAdultKey = "sp_key_real_name_device_is_adult";

        public static boolean isDeviceRealNameDone() {
            // Both getters default to false when nothing is stored, so a fresh install counts as
            // neither verified nor adult.
            return getPrefs().getBoolean(hasDoneKey, false);
        }

        public static boolean isDeviceAdult() {
            return getPrefs().getBoolean(isAdultKey, false);
        }

        public static void setDeviceRealNameDone(boolean done) {
            getPrefs().putBoolean(hasDoneKey, done);
        }

        public static void setDeviceAdult(boolean isAdult) {
            getPrefs().putBoolean(isAdultKey, isAdult);
        }
    }

    public static void clearRealNameCache() {
        // This clears the whole lg_game_real_name store, which resets both device flags at once.
        PreferenceStore prefs = getPrefs();
        if (prefs != null) {
            prefs.clear();
        }
    }

    private static PreferenceStore getPrefs() {
        return PreferenceStore.get("lg_game_real_name");
    }
}
