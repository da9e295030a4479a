/*
 * Singleton client that fetches the game's ad config from a host app, then asks that app for
 * reward, splash and banner ads. init stores the SdkHost, registers a banner callback receiver and
 * calls the provider. The config must then come back through postAdInfo, and handleAdInfo keeps it
 * only if it parses as a JSON object. Show, close and preload calls refuse to run until the config
 * is non-empty. Errors and results are posted to main-looper handlers. init and each show request
 * also post a timeout task, and the notify methods cancel those timeouts before handing codes to
 * the stored listeners.
 */
package game.ad.client;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.playgame.buyout.chapterad.bean.MmyAppInfo;
import com.playgame.buyout.chapterad.receiver.BannerAdReceiver;

import game.ad.client.remote.binder.ConfigBinder;
import game.ad.client.remote.binder.PreloadBinder;
import game.ad.client.remote.binder.SplashBinder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class AdServiceImpl
{
    /**
     * Starts empty and is replaced only by handleAdInfo when it receives valid JSON. An empty
     * value is what makes every request method fail with the config-empty code.
     */
    private String gameAdConfig;

    /**
     * Cleared at the end of handleAdInfo, so each listener gets at most one init result.
     */
    private InitResultListener initListener;
    /**
     * Holds a single slot. A new showRewardAd call overwrites the listener of any request still in
     * flight.
     */
    private AdResultListener showAdListener;
    /**
     * Maps a request id to its listener, so several banners can be tracked at once. Created lazily
     * by putBannerListener, so notify methods must allow it to be null.
     */
    private Map<String, AdResultListener> bannerListeners;
    /**
     * Kept across intermediate splash codes and dropped only when notifySplashResult sees 20004.
     */
    private AdResultListener splashListener;
    private ConfigBinder configBinder;
    private PreloadBinder preloadBinder;
    private SplashBinder splashBinder;
    /**
     * Each handler is bound to the main looper, so posted results reach listeners on the UI
     * thread. Calling removeCallbacksAndMessages(null) on one handler cancels every task queued on
     * it, including result posts that have not run yet.
     */
    private Handler initHandler;
    private Handler bannerHandler;
    private Handler adHandler;
    /**
     * Keeps each banner request's timeout runnable by id. bannerHandler also carries queued banner
     * notifications for other requests, so a single timeout must be removed on its own rather than
     * by clearing the whole handler.
     */
    private Map<String, Runnable> bannerTimeouts;
    private Handler splashHandler;
    /**
     * Registered at most once, during the first init that has a context. Later init calls reuse
     * it.
     */
    private BannerAdReceiver bannerReceiver;
    /**
     * Cached only after a non-null provider reply. A failed fetch leaves this null, so the next
     * getAppInfo call tries again.
     */
    private MmyAppInfo appInfo;
    SdkHost sdkHost;

    private AdServiceImpl()
    {
        gameAdConfig = "";
        initHandler = new Handler(Looper.getMainLooper());
        bannerHandler = new Handler(Looper.getMainLooper());
        adHandler = new Handler(Looper.getMainLooper());
        splashHandler = new Handler(Looper.getMainLooper());
        bannerTimeouts = new HashMap<>();
    }

    public static AdServiceImpl getInstance()
    {
        // The holder class is initialised by the JVM on first access. That gives one lazily built
        // instance without explicit locking.
        return InstanceHolder.instance;
    }

    /**
     * Replaces both binders and the init listener on every call. The listener must be set before
     * requestRemoteInit, because handleAdInfo reads it when the posted result runs.
     */
    public void init(SdkHost sdkHost, InitResultListener initListener)
    {
        if (sdkHost != null)
            sdkHost.log("get init request");
        this.sdkHost = sdkHost;
        configBinder = new ConfigBinder();
        splashBinder = new SplashBinder();
        setInitListener(initListener);
        requestRemoteInit();
        if (bannerReceiver == null && sdkHost != null && sdkHost.getContext() != null)
        {
            bannerReceiver = new BannerAdReceiver();
            // The callback action is the host package name plus the callback suffix, the same form
            // as AdConstants.bannerCallbackAction.
            String CallBackAction = sdkHost.getPackageName() + ".momoyu.intent.ad.banner.callBackReceiver";
            IntentFilter filter = new IntentFilter(CallBackAction);
            sdkHost.getContext().registerReceiver(bannerReceiver, filter);
        }
    }

    public MmyAppInfo getAppInfo()
    {
        if (appInfo == null)
        {
            Bundle bundle = null;
            try
            {
                // If sdkHost is null, the resulting exception is caught here. Nothing is logged,
                // and the method returns null.
                bundle = ProviderCaller.callProvider(sdkHost.getContext(),
                        AdConstants.providerName, AdConstants.methodRequestAppInfo, null);
            } catch (Throwable e)
            {
                if (sdkHost != null)
                    sdkHost.log("get v app info fail " + Log.getStackTraceString(e));
            }
            if (bundle != null)
                appInfo = AppInfoHelper.parseAppInfo(bundle);
        }
        return appInfo;
    }

    /**
     * Fails silently when there is no host, and only logs on the other precondition failures. No
     * listener is told.
     */
    public void preloadAd(Activity activity, int adType)
    {
        if (sdkHost == null)
            return;
        if (TextUtils.isEmpty(sdkHost.getPackageName()))
        {
            sdkHost.log("preloadAd PackageName is empty");
            return;
        }
        if (TextUtils.isEmpty(gameAdConfig))
        {
            sdkHost.log("preloadAd game ad config is empty");
            return;
        }
        sdkHost.log("preloadAd start request remote preload ad " + adType);
        // Created once and reused for every preload call.
        if (preloadBinder == null)
            preloadBinder = new PreloadBinder();
        Bundle bundle = new Bundle();
        bundle.putBinder(AdConstants.bindKeyBinder, preloadBinder);
        bundle.putString(AdConstants.bundleKeyPkgName, sdkHost.getPackageName());
        bundle.putString(AdConstants.bundleKeyAdInfo, gameAdConfig);
        bundle.putInt(AdConstants.bundleKeyAdType, adType);
        try
        {
            // The returned bundle is ignored. "success" only means the provider call did not
            // throw.
            ProviderCaller.callProvider(sdkHost.getContext(), AdConstants.providerName,
                    AdConstants.methodPreloadAd, bundle);
            sdkHost.log("preloadAd success");
        } catch (Throwable e)
        {
            if (sdkHost != null)
                sdkHost.log("preloadAd fail " + Log.getStackTraceString(e));
        }
    }

    public boolean showBannerAd(Activity activity, int location, AdResultListener adListener)
    {
        // The id is never returned to the caller. It reaches the listener as the message of code
        // 30002 in notifyBannerShow, and closeBannerAd needs it.
        String requestId = UUID.randomUUID().toString();
        // Stored before any check so that the error posted below can find this listener. If the
        // listener is null, notifyBannerShow drops the entry.
        putBannerListener(requestId, adListener);
        if (sdkHost == null)
        {
            postBannerShow(requestId, ErrorCodes.ERROR_CONFIG_NULL_CODE, "\u914d\u7f6e\u4fe1\u606f\u4e3anull\uff0c\u8bf7\u5148\u521d\u59cb\u5316SDK");
            return false;
        }
        if (adListener == null)
        {
            sdkHost.log("showBannerAD adListener is null " + requestId);
            postBannerShow(requestId, ErrorCodes.ERROR_AD_LISTENER_NULL_CODE, "\u8bf7\u6c42\u5e7f\u544a\u65f6\uff0c\u5e7f\u544a\u76d1\u542c\u4e0d\u80fd\u4e3a\u7a7a");
            return false;
        }
        if (activity == null)
        {
            sdkHost.log("showBannerAD Activity is null " + requestId);
            postBannerShow(requestId, ErrorCodes.ERROR_NO_TOP_ACTIVITY_CODE,
                    "\u65e0\u6cd5\u83b7\u53d6\u9876\u90e8Activity\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u6b63\u5e38\u521d\u59cb\u5316SDK");
            return false;
        }
        if (TextUtils.isEmpty(sdkHost.getPackageName()))
        {
            sdkHost.log("showBannerAD PackageName is empty " + requestId);
            postBannerShow(requestId, ErrorCodes.ERROR_NO_PACKAGE_CODE,
                    "\u65e0\u6cd5\u83b7\u53d6\u6e38\u620f\u5305\u540d\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u6b63\u5e38\u521d\u59cb\u5316SDK");
            return false;
        }
        if (TextUtils.isEmpty(gameAdConfig))
        {
            sdkHost.log("showBannerAD game ad config is empty " + requestId);
            postBannerShow(requestId, ErrorCodes.ERROR_AD_CONFIG_EMPTY_CODE,
                    "\u5e7f\u544a\u914d\u7f6e\u4e3a\u7a7a\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u6b63\u5e38\u521d\u59cb\u5316SDK");
            return false;
        }
        // Posted before the broadcast and recorded by id, so that the first notifyBannerShow for
        // this id can cancel exactly this timeout after 20 s.
        BannerTimeoutTask task = new BannerTimeoutTask(this,requestId);
        bannerHandler.postDelayed(task, AdConstants.bannerTimeoutMs);
        bannerTimeouts.put(requestId, task);
        sdkHost.log("showBannerAD start request remote play ad  " + requestId);
        Bundle bundle = new Bundle();
        bundle.putString(AdConstants.bundleKeyAdInfo, gameAdConfig);
        bundle.putString(AdConstants.bundleKeyPkgName, sdkHost.getPackageName());
        bundle.putInt("Location", location);
        bundle.putInt(AdConstants.bundleKeyAdType, 6);
        bundle.putString("RequestId", requestId);
        bundle.putString("EventName", "showBanner");
        try
        {
            String action = sdkHost.getPackageName() + AdConstants.bannerReceiverAction;
            Intent intent = new Intent(action);
            intent.putExtras(bundle);
            activity.sendBroadcast(intent);
        } catch (Throwable e)
        {
            sdkHost.log("showBannerAD request ad exception " + requestId +" "+ Log.getStackTraceString(e));
            postBannerShow(requestId, ErrorCodes.ERROR_GAME_NOT_LAUNCHED_CODE,
                    "banner0_\u6e38\u620f\u65e0\u6cd5\u542f\u52a8\u6478\u6478\u9c7c\u5ba2\u6237\u7aef\uff0c\u8bf7\u68c0\u67e5\u8bbe\u5907\u662f\u5426\u5df2\u5b89\u88c5\u6700\u65b0\u7248\u6478\u6478\u9c7c\uff0c\u6478\u6478\u9c7c\u5ba2\u6237\u7aef\u662f\u5426\u4e3a\u8fd0\u884c\u72b6\u6001");
            return false;
        }
        sdkHost.log("showBannerAD request remote success " + requestId);
        // True only means the broadcast was sent. The ad result arrives later through the
        // listener.
        return true;
    }

    public boolean showSplashAd(Activity activity, AdResultListener adListener)
    {
        // Set first so that the errors posted below reach this listener.
        setSplashListener(adListener);
        if (sdkHost == null)
        {
            // Each failure path posts its specific error and then 20004 on the same handler, so
            // the listener sees them in that order. 20004 is the code on which notifySplashResult
            // drops the listener and clears splashHandler.
            postSplashResult(ErrorCodes.ERROR_CONFIG_NULL_CODE, "\u914d\u7f6e\u4fe1\u606f\u4e3anull\uff0c\u8bf7\u5148\u521d\u59cb\u5316SDK");
            postSplashResult(20004, "");
            return false;
        }
        if (adListener == null)
        {
            sdkHost.log("showSplashAD adListener is null");
            postSplashResult(ErrorCodes.ERROR_AD_LISTENER_NULL_CODE, "\u8bf7\u6c42\u5e7f\u544a\u65f6\uff0c\u5e7f\u544a\u76d1\u542c\u4e0d\u80fd\u4e3a\u7a7a");
            postSplashResult(20004, "");
            return false;
        }
        if (activity == null)
        {
            sdkHost.log("showSplashAD Activity is null");
            postSplashResult(ErrorCodes.ERROR_NO_TOP_ACTIVITY_CODE,
                    "\u65e0\u6cd5\u83b7\u53d6\u9876\u90e8Activity\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u6b63\u5e38\u521d\u59cb\u5316SDK");
            postSplashResult(20004, "");
            return false;
        }
        if (TextUtils.isEmpty(sdkHost.getPackageName()))
        {
            sdkHost.log("showSplashAD PackageName is empty");
            postSplashResult(ErrorCodes.ERROR_NO_PACKAGE_CODE,
                    "\u65e0\u6cd5\u83b7\u53d6\u6e38\u620f\u5305\u540d\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u6b63\u5e38\u521d\u59cb\u5316SDK");
            postSplashResult(20004, "");
            return false;
        }
        if (TextUtils.isEmpty(gameAdConfig))
        {
            sdkHost.log("showSplashAD game ad config is empty");
            postSplashResult(ErrorCodes.ERROR_AD_CONFIG_EMPTY_CODE,
                    "\u5e7f\u544a\u914d\u7f6e\u4e3a\u7a7a\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u6b63\u5e38\u521d\u59cb\u5316SDK");
            postSplashResult(20004, "");
            return false;
        }
        sdkHost.log("showSplashAD start request remote play ad ");
        // Created in init and kept, so this only runs if init was skipped.
        if (splashBinder == null)
            splashBinder = new SplashBinder();
        Bundle bundle = new Bundle();
        bundle.putBinder(AdConstants.bindKeyBinder, splashBinder);
        bundle.putString(AdConstants.bundleKeyAdInfo, gameAdConfig);
        bundle.putString(AdConstants.bundleKeyPkgName, sdkHost.getPackageName());
        bundle.putInt(AdConstants.bundleKeyAdType, 5);

        // This timeout is cancelled only by notifySplashResult receiving 20004, which clears every
        // pending task on splashHandler.
        SplashTimeoutTask timeoutTask = new SplashTimeoutTask(this);
        splashHandler.postDelayed(timeoutTask, AdConstants.splashTimeoutMs);
        try
        {
            Intent intent = new Intent(AdConstants.splashActivityAction);
            intent.putExtras(bundle);
            // startActivity throws when no activity resolves the splash action. That lands in the
            // catch block below.
            activity.startActivity(intent);
        } catch (Throwable e)
        {
            sdkHost.log("showSplashAD request ad exception " + Log.getStackTraceString(e));
            postSplashResult(ErrorCodes.ERROR_GAME_NOT_LAUNCHED_CODE,
                    "splash_\u6e38\u620f\u65e0\u6cd5\u542f\u52a8\u6478\u6478\u9c7c\u5ba2\u6237\u7aef\uff0c\u8bf7\u68c0\u67e5\u8bbe\u5907\u662f\u5426\u5df2\u5b89\u88c5\u6700\u65b0\u7248\u6478\u6478\u9c7c\uff0c\u6478\u6478\u9c7c\u5ba2\u6237\u7aef\u662f\u5426\u4e3a\u8fd0\u884c\u72b6\u6001");
            postSplashResult(20004,"");
            return false;
        }
        sdkHost.log("showSplashAD request remote success");
        return true;
    }

    /**
     * The request is read field by field into the bundle. requestId appears only in logs and the
     * bundle, not in any listener map, so results are matched through the single showAdListener
     * slot.
     */
    public boolean showRewardAd(Activity activity, RewardAdRequest request, AdResultListener adListener)
    {
        String requestId = UUID.randomUUID().toString();
        setShowAdListener(adListener);
        if (sdkHost == null)
        {
            postAdResult(ErrorCodes.ERROR_CONFIG_NULL_CODE, "\u914d\u7f6e\u4fe1\u606f\u4e3anull\uff0c\u8bf7\u5148\u521d\u59cb\u5316SDK");
            return false;
        }
        if (adListener == null)
        {
            sdkHost.log("showAD adListener is null " + requestId);
            postAdResult(ErrorCodes.ERROR_AD_LISTENER_NULL_CODE, "\u8bf7\u6c42\u5e7f\u544a\u65f6\uff0c\u5e7f\u544a\u76d1\u542c\u4e0d\u80fd\u4e3a\u7a7a");
            return false;
        }
        if (activity == null)
        {
            sdkHost.log("showAD Activity is null " + requestId);
            postAdResult(ErrorCodes.ERROR_NO_TOP_ACTIVITY_CODE,
                    "\u65e0\u6cd5\u83b7\u53d6\u9876\u90e8Activity\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u6b63\u5e38\u521d\u59cb\u5316SDK");
            return false;
        }
        if (TextUtils.isEmpty(sdkHost.getPackageName()))
        {
            sdkHost.log("showAD PackageName is empty " + requestId);
            postAdResult(ErrorCodes.ERROR_NO_PACKAGE_CODE,
                    "\u65e0\u6cd5\u83b7\u53d6\u6e38\u620f\u5305\u540d\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u6b63\u5e38\u521d\u59cb\u5316SDK");
            return false;
        }
        if (TextUtils.isEmpty(gameAdConfig))
        {
            sdkHost.log("showAD game ad config is empty " + requestId);
            postAdResult(ErrorCodes.ERROR_AD_CONFIG_EMPTY_CODE,
                    "\u5e7f\u544a\u914d\u7f6e\u4e3a\u7a7a\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u6b63\u5e38\u521d\u59cb\u5316SDK");
            return false;
        }
        sdkHost.log("showAD start request remote play ad " + request.getAdType() + " requestId = " + requestId);
        // Shares the binder created by init, so init and reward requests use one ConfigBinder
        // instance.
        if (configBinder == null)
            configBinder = new ConfigBinder();
        Bundle bundle = new Bundle();
        bundle.putBinder(AdConstants.bindKeyBinder, configBinder);
        bundle.putString(AdConstants.bundleKeyAdInfo, gameAdConfig);
        bundle.putString(AdConstants.bundleKeyPkgName, sdkHost.getPackageName());
        bundle.putInt(AdConstants.bundleKeyRewardType, request.getRewardType());
        bundle.putString(AdConstants.bundleKeyRewardName, request.getRewardName());
        bundle.putInt(AdConstants.bundleKeyRewardAmount, request.getRewardAmount());
        bundle.putInt(AdConstants.bundleKeyAdType, request.getAdType());
        bundle.putString(AdConstants.bundleKeyAdTip, request.getAdTip());
        bundle.putString("RequestId", requestId);

        // The three-minute timeout sits on adHandler. notifyShowAdResult removes it by clearing
        // all of that handler's tasks.
        ShowAdTimeoutTask  showAdTimeoutTask = new ShowAdTimeoutTask(this,requestId);
        adHandler.postDelayed(showAdTimeoutTask, AdConstants.rewardAdTimeoutMs);
        try
        {
            Intent intent = new Intent(AdConstants.adActivityAction);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } catch (Throwable e)
        {
            sdkHost.log("showAD request ad " + requestId + " exception " + Log.getStackTraceString(e));
            postAdResult(ErrorCodes.ERROR_GAME_NOT_LAUNCHED_CODE,
                    "ad_\u6e38\u620f\u65e0\u6cd5\u542f\u52a8\u6478\u6478\u9c7c\u5ba2\u6237\u7aef\uff0c\u8bf7\u68c0\u67e5\u8bbe\u5907\u662f\u5426\u5df2\u5b89\u88c5\u6700\u65b0\u7248\u6478\u6478\u9c7c\uff0c\u6478\u6478\u9c7c\u5ba2\u6237\u7aef\u662f\u5426\u4e3a\u8fd0\u884c\u72b6\u6001");
            return false;
        }
        sdkHost.log("showAD request remote success " + requestId);
        return true;
    }

    /**
     * Registers no listener and posts no timeout. Results reach the listener that showBannerAd
     * stored under the same requestId, and an unknown id gets no callback.
     */
    public boolean closeBannerAd(Activity activity, String requestId)
    {
        if (sdkHost == null)
        {
            postBannerClose(requestId, ErrorCodes.ERROR_CONFIG_NULL_CODE, "\u914d\u7f6e\u4fe1\u606f\u4e3anull\uff0c\u8bf7\u5148\u521d\u59cb\u5316SDK");
            return false;
        }
        if (activity == null)
        {
            sdkHost.log("closeBannerAD Activity is null " + requestId);
            postBannerClose(requestId, ErrorCodes.ERROR_NO_TOP_ACTIVITY_CODE,
                    "\u65e0\u6cd5\u83b7\u53d6\u9876\u90e8Activity\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u6b63\u5e38\u521d\u59cb\u5316SDK");
            return false;
        }
        if (TextUtils.isEmpty(sdkHost.getPackageName()))
        {
            sdkHost.log("closeBannerAD PackageName is empty " + requestId);
            postBannerClose(requestId, ErrorCodes.ERROR_NO_PACKAGE_CODE,
                    "\u65e0\u6cd5\u83b7\u53d6\u6e38\u620f\u5305\u540d\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u6b63\u5e38\u521d\u59cb\u5316SDK");
            return false;
        }
        if (TextUtils.isEmpty(gameAdConfig))
        {
            sdkHost.log("closeBannerAD game ad config is empty " + requestId);
            postBannerClose(requestId, ErrorCodes.ERROR_AD_CONFIG_EMPTY_CODE,
                    "\u5e7f\u544a\u914d\u7f6e\u4e3a\u7a7a\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u6b63\u5e38\u521d\u59cb\u5316SDK");
            return false;
        }
        sdkHost.log("closeBannerAD start request remote close ad  " + requestId);
        Bundle bundle = new Bundle();
        bundle.putString(AdConstants.bundleKeyAdInfo, gameAdConfig);
        bundle.putString(AdConstants.bundleKeyPkgName, sdkHost.getPackageName());
        // Same broadcast action and ad type as showBanner. The receiver tells the two apart by
        // this EventName.
        bundle.putString("EventName", "closeBanner");
        bundle.putInt(AdConstants.bundleKeyAdType, 6);
        bundle.putString("RequestId", requestId);
        try
        {
            String action = sdkHost.getPackageName() + AdConstants.bannerReceiverAction;
            Intent intent = new Intent(action);
            intent.putExtras(bundle);
            activity.sendBroadcast(intent);
        } catch (Throwable e)
        {
            sdkHost.log("closeBannerAD request ad exception " + requestId + " " +Log.getStackTraceString(e));
            postBannerClose(requestId, ErrorCodes.ERROR_GAME_NOT_LAUNCHED_CODE,
                    "banner1_\u6e38\u620f\u65e0\u6cd5\u542f\u52a8\u6478\u6478\u9c7c\u5ba2\u6237\u7aef\uff0c\u8bf7\u68c0\u67e5\u8bbe\u5907\u662f\u5426\u5df2\u5b89\u88c5\u6700\u65b0\u7248\u6478\u6478\u9c7c\uff0c\u6478\u6478\u9c7c\u5ba2\u6237\u7aef\u662f\u5426\u4e3a\u8fd0\u884c\u72b6\u6001");
            return false;
        }
        sdkHost.log("closeBannerAD request remote success " + requestId);
        return true;
    }

    /**
     * Each precondition failure goes through postAdInfo with an empty config. handleAdInfo then
     * reports the given non-zero code instead of success.
     */
    private void requestRemoteInit()
    {
        if (sdkHost == null)
        {
            postAdInfo(ErrorCodes.ERROR_CONFIG_NULL_CODE, "\u914d\u7f6e\u4fe1\u606f\u4e3anull\uff0c\u8bf7\u5148\u521d\u59cb\u5316SDK", "");
            return;
        }
        if (sdkHost.getContext() == null)
        {
            postAdInfo(ErrorCodes.ERROR_NO_CONTEXT_CODE,
                    "\u65e0\u6cd5\u83b7\u53d6Context\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u6b63\u5e38\u521d\u59cb\u5316SDK", "");
            return;
        }
        if (TextUtils.isEmpty(sdkHost.getPackageName()))
        {
            postAdInfo(ErrorCodes.ERROR_NO_PACKAGE_CODE,
                    "\u65e0\u6cd5\u83b7\u53d6\u6e38\u620f\u5305\u540d\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u6b63\u5e38\u521d\u59cb\u5316SDK", "");
            return;
        }
        sdkHost.log("start request remote init");

        if (configBinder == null)
            configBinder = new ConfigBinder();

        // Posted before the provider call so that a call that hangs or never answers still ends
        // after 60 s. handleAdInfo cancels it by clearing initHandler.
        InitTimeoutTask task = new InitTimeoutTask(this);
        initHandler.postDelayed(task, AdConstants.initTimeoutMs);
        Bundle bundle = new Bundle();
        bundle.putBinder(AdConstants.bindKeyBinder, configBinder);
        bundle.putString(AdConstants.bundleKeyPkgName, sdkHost.getPackageName());
        bundle.putLong(AdConstants.bundleKeyGameVersion, sdkHost.getGameVersionCode());
        // Both versions are sent as longs, matching the keys that the provider side reads.
        bundle.putLong(AdConstants.bundleKeySdkVersion, SdkInfo.VERSION_CODE);
        Bundle resultBundle;
        try
        {
            resultBundle = ProviderCaller.callProvider(sdkHost.getContext(), AdConstants.providerName, AdConstants.methodRequestAdCfg, bundle);
        } catch (Throwable e)
        {
            sdkHost.log("init exception " + Log.getStackTraceString(e));
            postAdInfo(ErrorCodes.ERROR_GAME_NOT_LAUNCHED_CODE,
                    "init0_\u6e38\u620f\u65e0\u6cd5\u542f\u52a8\u6478\u6478\u9c7c\u5ba2\u6237\u7aef\uff0c\u8bf7\u68c0\u67e5\u8bbe\u5907\u662f\u5426\u5df2\u5b89\u88c5\u6700\u65b0\u7248\u6478\u6478\u9c7c\uff0c\u6478\u6478\u9c7c\u5ba2\u6237\u7aef\u662f\u5426\u4e3a\u8fd0\u884c\u72b6\u6001",
                    "");
            return;
        }
        // Only null-checked: the reply's contents are not read here. The config itself must reach
        // handleAdInfo through postAdInfo.
        if (resultBundle == null)
        {
            sdkHost.log("init error can not find ipc ");
            postAdInfo(ErrorCodes.ERROR_GAME_NOT_LAUNCHED_CODE,
                    "init1_\u6e38\u620f\u65e0\u6cd5\u542f\u52a8\u6478\u6478\u9c7c\u5ba2\u6237\u7aef\uff0c\u8bf7\u68c0\u67e5\u8bbe\u5907\u662f\u5426\u5df2\u5b89\u88c5\u6700\u65b0\u7248\u6478\u6478\u9c7c\uff0c\u6478\u6478\u9c7c\u5ba2\u6237\u7aef\u662f\u5426\u4e3a\u8fd0\u884c\u72b6\u6001",
                    "");
            return;
        }
        sdkHost.log("request remote init success");
    }

    final void notifyShowAdResult(int code, String msg)
    {
        // Clears every task on adHandler, which covers the reward timeout and any other queued ad
        // result.
        if (adHandler != null)
            adHandler.removeCallbacksAndMessages(null);
        if (sdkHost != null)
            sdkHost.log("notifyShowADResult code = " + code + " msg = " + msg);
        // Read and cleared before the callback, so each request is answered once. It also means a
        // listener that starts a new reward ad from inside the callback keeps its newly set
        // listener.
        AdResultListener listener = showAdListener;
        showAdListener = null;
        if (listener != null)
            listener.onAdResult(code, msg);
    }

    final void notifySplashResult(int code, String msg)
    {
        if (sdkHost != null)
            sdkHost.log("notifyShowSplashADResult code = " + code + " msg = " + msg);
        AdResultListener listener = splashListener;
        // Other codes are passed on and the listener is kept. Only 20004 ends the session, and it
        // is still delivered to the listener captured above.
        if (code == 20004)
        {
            splashListener = null;
            if (splashHandler != null)
                splashHandler.removeCallbacksAndMessages(null);
        }
        if (listener != null)
            listener.onAdResult(code, msg);
    }

    final void notifyBannerClose(String requestId, int code, String msg)
    {
        if (sdkHost != null)
            sdkHost.log("notifyCloseBannerADListener code = " + code + " msg = " + msg + " requestId = " +  requestId );
        if (bannerListeners == null)
            return ;
        if (bannerListeners.containsKey(requestId))
        {
            AdResultListener listener = bannerListeners.get(requestId);
            if (listener != null)
                listener.onAdResult(code, msg);
            // The listener stays registered after close codes other than 30000.
            if (code == 30000)
                bannerListeners.remove(requestId);
        }
    }

    final void notifyBannerShow(String requestId, int code, String msg)
    {
        if (sdkHost != null)
            sdkHost.log("notifyShowBannerADListener code = " + code + " msg = " + msg + " requestId = " +  requestId);
        if (bannerListeners == null)
            return ;
        // The first notification for an id cancels its timeout whatever the code, so later events
        // for the same banner have no timeout.
        if (bannerTimeouts != null && bannerTimeouts.containsKey(requestId))
        {
            if (sdkHost != null)
                sdkHost.log("remove out time runnable " +  requestId);
            Runnable runnable = bannerTimeouts.remove(requestId);
            bannerHandler.removeCallbacks(runnable);
        }
        if (bannerListeners.containsKey(requestId))
        {
            AdResultListener listener = bannerListeners.get(requestId);
            if (listener != null)
            {
                // 30002 hands the request id to the listener instead of the message
                listener.onAdResult(code, code == 30002 ? requestId : msg);
                // The listener stays registered for 30002 and 30001, so later show or close events
                // can still reach it. It is removed on any other code.
                if (!(code == 30002 || code == 30001))
                    bannerListeners.remove(requestId);
            }
            else
                bannerListeners.remove(requestId);
        }
    }

    public void setInitListener(InitResultListener listener)
    {
        initListener = listener;
    }

    public InitResultListener getInitListener()
    {
        return initListener;
    }

    public void postAdResult(int code, String msg)
    {
        // Normally non-null from the constructor. The lazy creation only guards against it being
        // missing. The other post methods follow the same pattern.
        if (adHandler == null)
            adHandler = new Handler(Looper.getMainLooper());
        adHandler.post(new NotifyAdResultTask(this, code, msg));
    }

    public void postSplashResult(int code, String msg)
    {
        if (splashHandler == null)
            splashHandler = new Handler(Looper.getMainLooper());
        splashHandler.post(new NotifySplashResultTask(this, code, msg));
    }

    public void postBannerClose(String requestId, int code, String msg)
    {
        if (bannerHandler == null)
            bannerHandler = new Handler(Looper.getMainLooper());
        bannerHandler.post(new NotifyBannerCloseTask(this, requestId, code, msg));
    }

    public void postBannerShow(String requestId, int code, String msg)
    {
        if (bannerHandler == null)
            bannerHandler = new Handler(Looper.getMainLooper());
        bannerHandler.post(new NotifyBannerShowTask(this, requestId, code, msg));
    }

    public void setShowAdListener(AdResultListener listener)
    {
        showAdListener = listener;
    }

    public AdResultListener getShowAdListener()
    {
        return showAdListener;
    }

    private void setSplashListener(AdResultListener listener)
    {
        splashListener = listener;
    }

    /**
     * A repeated id overwrites the earlier listener. Random UUIDs make that unlikely.
     */
    private void putBannerListener(String requestId, AdResultListener listener)
    {
        if (bannerListeners == null)
            bannerListeners = new HashMap<>();
        bannerListeners.put(requestId, listener);
    }

    public void postAdInfo(int code, String msg, String adConfig)
    {
        if (initHandler == null)
            initHandler = new Handler(Looper.getMainLooper());
        initHandler.post(new HandleAdInfoTask(this, code, msg, adConfig));
    }

    // Gives HandleAdInfoTask access to the private handler below
    static void dispatchAdInfo(AdServiceImpl service, int code, String msg, String adConfig)
    {
        service.handleAdInfo(code, msg, adConfig);
    }

    private void handleAdInfo(int code, String msg, String adConfig)
    {
        // Cancels the init timeout and any other postAdInfo still queued, so only the first
        // delivered result counts.
        if (initHandler != null)
            initHandler.removeCallbacksAndMessages(null);
        if (sdkHost != null)
            sdkHost.log("Get Ad info code = " + code + " msg = " + msg + " info = " + adConfig);
        // Example: code 0 with an empty config reports 2, so 0 is never reported without a config.
        // A non-zero code such as one from requestRemoteInit is passed through as is.
        if (TextUtils.isEmpty(adConfig))
        {
            if (initListener != null)
                initListener.onInitResult(code == 0 ? 2 : code, msg);
        } else if (isValidJson(adConfig))
        {
            // Valid JSON reports 0 whatever the incoming code was. It also overwrites a config
            // stored by an earlier init.
            gameAdConfig = adConfig;
            if (initListener != null)
                initListener.onInitResult(0, "SDK\u521d\u59cb\u5316\u6210\u529f");
        } else
        {
            // Example: code 0 with text that is not a JSON object reports 2 and adds a prefix to
            // the message.
            if (initListener != null)
                initListener.onInitResult(code == 0 ? 2 : code,
                        "\u5e7f\u544a\u914d\u7f6e\u89e3\u6790_" + msg);
        }
        initListener = null;
    }

    /**
     * Accepts only a JSON object. An array such as "[1]" fails because JSONObject requires a
     * leading brace.
     */
    private boolean isValidJson(String json)
    {
        try
        {
            new JSONObject(json);
            return true;
        } catch (Throwable ignored)
        {
            return false;
        }
    }

    private static class InstanceHolder
    {
        private static final AdServiceImpl instance = new AdServiceImpl();
    }

}
