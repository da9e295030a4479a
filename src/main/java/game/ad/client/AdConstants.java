/*
 * Shared keys, intent actions, provider names and timeouts that the client uses to talk to the
 * host app through activities, broadcasts and content provider calls. The two banner actions start
 * with a dot because they are added after the game's package name.
 */
package game.ad.client;

public class AdConstants
{

    public static final String adActivityAction = "momoyu.intent.ad.MmyAdActivity";
    public static final String splashActivityAction = "momoyu.intent.ad.MmySplashAdActivity";
    /**
     * showBannerAd and closeBannerAd both broadcast to the game package name plus this suffix, for
     * example "com.example.game" followed by it. Only a receiver registered for that combined
     * action gets them.
     */
    public static final String bannerReceiverAction = ".momoyu.intent.ad.banner.receiver";
    public static final String bannerCallbackAction = ".momoyu.intent.ad.banner.callBackReceiver";

    public static final String bindKeyBinder = "GameBinder";
    /**
     * Carries the JSON config string that was stored after init. Every show, close and preload
     * request puts it in its bundle.
     */
    public static final String bundleKeyAdInfo = "GameAdInfo";
    public static final String bundleKeyPkgName = "PkgName";
    public static final String bundleKeyGameVersion = "gameVersionCode";
    public static final String bundleKeySdkVersion = "sdkVersionCode";
    public static final String bundleKeyRewardType = "RewardType";
    public static final String bundleKeyRewardName = "RewardName";
    public static final String bundleKeyRewardAmount = "RewardAmount";
    /**
     * Banner requests use 6 and splash requests use 5 under this key. Reward requests take their
     * value from RewardAdRequest.
     */
    public static final String bundleKeyAdType = "AdType";
    public static final String bundleKeyAdTip = "AdTip";

    /**
     * Read by AppInfoHelper.parseAppInfo from the bundle that the requestAPPInfo provider call
     * returns.
     */
    public static final String keyAppPackageName = "mmy_app_packagename";
    public static final String keyAppVersionCode = "mmy_app_versioncode";
    public static final String keyAppVersionName = "mmy_app_versionname";

    public static final String providerName = "MmyBuyOutGameAdProvider";
    public static final String methodRequestAdCfg = "requestADCfgInfo";
    public static final String methodRequestAppInfo = "requestAPPInfo";
    public static final String methodPreloadAd = "preloadAd";
    // 60s
    public static final long initTimeoutMs = 60 * 1000;
    // 20s
    public static final long bannerTimeoutMs = 20 * 1000;
    // 3min
    public static final long rewardAdTimeoutMs = 3 * 60 * 1000;
    // 2min
    public static final long splashTimeoutMs = 2 * 60 * 1000;
}
