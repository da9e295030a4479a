package stubs.vhost;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the V host app ("com.playgame.havefun") that shows the game's ads; not the real app.
 * The state the stand-in keeps: the ad config it issued to each game, the ad types preloaded and shown,
 * and the banners showing. Its own version is what the PackageManager says of the host package.
 */
public class VHostState {

    public static final String HOST_PACKAGE = "com.playgame.havefun";

    static final Map<String, String> issuedConfigs = new HashMap<>();
    static final Set<Integer> preloadedTypes = new HashSet<>();
    static final Set<String> shownBanners = new HashSet<>();
    static final java.util.List<Integer> shownAdTypes = new java.util.ArrayList<>();

    /** The host package as installed on this device, or null when it is not. */
    static PackageInfo hostPackage(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(HOST_PACKAGE, 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** True when the config came from this host for that game. */
    static boolean isIssued(String pkgName, String adConfig) {
        return adConfig != null && adConfig.equals(issuedConfigs.get(pkgName));
    }

    public static boolean isPreloaded(int adType) {
        return preloadedTypes.contains(adType);
    }

    public static boolean isBannerShown(String requestId) {
        return shownBanners.contains(requestId);
    }

    /** The ad types the reward / interstitial screen showed, in order. */
    public static java.util.List<Integer> shownAdTypes() {
        return shownAdTypes;
    }

    public static void reset() {
        shownAdTypes.clear();
        issuedConfigs.clear();
        preloadedTypes.clear();
        shownBanners.clear();
    }
}
