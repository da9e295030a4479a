/*
 * Each instance wraps one SharedPreferences file, and get makes a new wrapper on every call;
 * getInstance names the default file. Reads fall back to the default given, or to "" and 0 where
 * none is passed. Each write opens its own editor and calls apply, which updates memory at once
 * and writes to disk in the background. put picks the typed setter from the value's runtime class.
 */
package sdk.internal.game.lib.impl.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Named SharedPreferences files of the application context; writes are applied at once.
 */
public class PreferenceStore {
    private static final String DEFAULT_NAME = "lg_sdk_default_sp";

    private final SharedPreferences prefs;

    private PreferenceStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PreferenceStore get(String name) {
        // Needs AppContext to be set first; MODE_PRIVATE keeps the file to this app.
        return new PreferenceStore(AppContext.getContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /**
     * The SDK's default file.
     */
    public static PreferenceStore getInstance() {
        return get(DEFAULT_NAME);
    }

    public String getString(String key) {
        // "" is the default, so an empty stored value can't be told from a missing key; contains
        // can tell them apart.
        return prefs.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Stores a String, Integer, Long or Boolean value under its own type.
     */
    public void put(String key, Object value) {
        // Only Integer, Long and Boolean get typed storage; e.g. a Double 1.5 falls through to the
        // string "1.5".
        if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else {
            // A null value goes to putString as null, which SharedPreferences treats like removing
            // the key.
            putString(key, value == null ? null : value.toString());
        }
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
