/*
 * Static getters that each read one fact on demand, mostly through the context held by AppContext,
 * the PackageManager or Build; only the uuid is stored. Package lookups go through packageInfo
 * with the flags each caller needs. Getters that catch errors fall back to "" or 0, while the
 * others that use the context need core init to have set it.
 */
package sdk.internal.game.lib.impl.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * Facts about the game app and the device, read from the application context.
 */
public class AppInfo {
    /**
     * Key under which the uuid is kept in the default preference file.
     */
    private static final String KEY_UUID = "lg_device_uuid";

    public static String getPackageName() {
        return AppContext.getContext().getPackageName();
    }

    /**
     * Always queries this app's own package name; version callers pass 0, getMd5 asks for
     * signatures.
     */
    private static PackageInfo packageInfo(int flags) throws PackageManager.NameNotFoundException {
        Context context = AppContext.getContext();
        return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
    }

    public static String getVersionName() {
        try {
            return packageInfo(0).versionName;
        } catch (Exception e) {
            // Any failure, a missing context included, gives the empty string.
            return "";
        }
    }

    public static int getVersionCode() {
        try {
            return packageInfo(0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The app's label as the launcher shows it.
     */
    public static String getDisplayName() {
        Context context = AppContext.getContext();
        // loadLabel picks the label the manifest sets and falls back to the package name when
        // there is none.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getTargetSdkVersion() {
        return String.valueOf(AppContext.getContext().getApplicationInfo().targetSdkVersion);
    }

    public static String getMinSdkVersion() {
        return String.valueOf(AppContext.getContext().getApplicationInfo().minSdkVersion);
    }

    /**
     * MD5 of the app's first signing certificate as lower-case hex, or "" when it can't be read.
     */
    public static String getMd5() {
        try {
            PackageInfo info = packageInfo(PackageManager.GET_SIGNATURES);
            // When no signatures can be read, the result is "".
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            // Only the first certificate is hashed; any further signers don't change the result.
            byte[] digest = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so each byte becomes two hex digits,
                // e.g. -1 becomes 255 and prints "ff"; the 16-byte MD5 gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "pad" on large screens, otherwise "phone".
     */
    public static String getDeviceType() {
        // The mask keeps only the size bits of screenLayout. Sizes run small 1, normal 2, large 3,
        // xlarge 4, so large and xlarge give "pad", and an undefined size, 0, gives "phone".
        int size = AppContext.getContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "pad" : "phone";
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * The Android API level, e.g. "34".
     */
    public static String getOsApi() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * A random id made on first use and kept in the default preference file.
     */
    public static synchronized String getUuid() {
        // The method is synchronized so two first calls can't each make and store a different id;
        // a missing key reads as "", which marks the first use.
        PreferenceStore store = PreferenceStore.getInstance();
        String uuid = store.getString(KEY_UUID);
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            store.putString(KEY_UUID, uuid);
        }
        return uuid;
    }

    /**
     * Maximum frequency of cpu0 in kHz, or 0 when it can't be read.
     */
    public static int getCpuFreq() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
            // A file holding "1804800" gives 1804800 kHz. A missing file, text that is not a
            // number, or an empty file (readLine returns null and trim throws) all end in the
            // catch and give 0.
            return Integer.parseInt(reader.readLine().trim());
        } catch (Exception e) {
            return 0;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Total memory of the device in bytes.
     */
    public static long getTotalRam() {
        ActivityManager am = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the passed object in place.
        am.getMemoryInfo(info);
        return info.totalMem;
    }
}
