/*
 * Gates and starts a splash ad request. showSplashAd wraps the caller's listener in
 * SplashListenerProxy, then runs a fixed chain of checks: request spacing, SDK init, environment,
 * client and ad SDK version, newbie protection and repeat play. Each failing check reports a code
 * to the proxy and stops. When all checks pass, it reports the request and either has AdManager
 * show the ad at once or first initializes the ad SDK behind a loading dialog. The single shared
 * instance keeps the last-request time and the shown flag between calls.
 */
package com.ss.union.game.sdk.v.ad.service;

import android.app.ProgressDialog;

import com.ss.union.game.sdk.v.ad.callback.ISplashListener;
import com.ss.union.game.sdk.v.ad.event.AdEventReporter;
import com.ss.union.game.sdk.v.ad.init.AdInitializer;
import com.ss.union.game.sdk.v.ad.log.AdLog;
import com.ss.union.game.sdk.v.ad.utils.VAppVersionChecker;
import com.ss.union.game.sdk.v.core.VGameCore;
import sdk.internal.game.lib.impl.common.util.AppContext;
import sdk.internal.game.lib.impl.common.util.PreferenceStore;
import sdk.common.utils.DialogUtils;
import sdk.internal.game.lib.impl.common.util.SdkLifecycle;
import lib.game.sdk.internal.base.core.module.config.remote.RemoteConfig;
import app.debug.behaviour.BehaviourCheck;
import behaviour.check.model.BehaviourCheckError;
import behaviour.check.model.CheckModule;
import sdk.meta.DanJuanEnv;
import game.ad.client.AdManager;

class SplashAdManager {
    /**
     * Minimum gap in milliseconds between two accepted requests, also put into the too-frequent
     * failure message.
     */
    private static final int MIN_REQUEST_INTERVAL_MS = 1000;
    /**
     * Once true, every later request fails with the repeat-request code and jumps to the game
     * page; this class only reads it, and it is package-visible.
     */
    boolean hasShownSplash = false;
    /**
     * Time of the last request that passed the spacing check; starting at 0 means the first
     * request always passes.
     */
    private long lastRequestTime = 0;

    private SplashAdManager() { }

    /**
     * Shows the ad on the activity SdkLifecycle reports as top, with SplashPlayCallback given this
     * manager and the listener; showSplashAd calls it directly when AdManager is already
     * initialized.
     */
    final void requestSplashAd(ISplashListener listener) {
        AdLog.log("Start request host app show splash ad");
        AdManager.showSplashAd(SdkLifecycle.getTopActivity(), new SplashPlayCallback(this, listener));
    }

    private int getNewbieProtectTimes() {
        return RemoteConfig.AdSettings.splash.newbieProtect.getTimes();
    }

    /**
     * Returns the stored count as it was before this call and saves count plus one, so stored 5
     * returns 5 and stores 6. At Integer.MAX_VALUE the count restarts from 0, so the increment
     * cannot overflow to a negative value.
     */
    private int getAndIncrementOpenTimes() {
        int openTimes = PreferenceStore.getInstance().getInt("app_open_times", 0);
        if (openTimes == Integer.MAX_VALUE) {
            openTimes = 0;
        }
        PreferenceStore.getInstance().putInt("app_open_times", openTimes + 1);
        return openTimes;
    }

    /**
     * Only accepted requests move the timer. Accepted at 0 ms, a request at 600 ms is rejected
     * without resetting it, and one at 1000 ms passes because 1000 is not below 1000.
     */
    private boolean isRequestTooFrequent() {
        if (System.currentTimeMillis() - lastRequestTime < MIN_REQUEST_INTERVAL_MS) {
            return true;
        } else {
            lastRequestTime = System.currentTimeMillis();
            return false;
        }
    }

    /**
     * Holder class is loaded on the first call, and JVM class initialization creates INSTANCE
     * exactly once even under concurrent first calls.
     */
    static SplashAdManager getInstance() {
        return SplashAdManager.InstanceHolder.INSTANCE;
    }

    /**
     * The loading dialog, this manager and the listener go to SplashShowCallback, which receives
     * the result of the ad SDK init.
     */
    private void initSdkThenShowAd(ISplashListener listener) {
        ProgressDialog dialog = DialogUtils.showLoadingDialog();
        new AdInitializer(3).init(AppContext.getContext(), new SplashShowCallback(this, dialog, listener));
    }

    public void showSplashAd(ISplashListener listener) {
        AdLog.log("Start show splash ad");
        // 行为监测
        BehaviourCheck.getDetectionTool().addMessage(CheckModule.AD, "收到播放开屏广告请求");

        // A null listener gets no callback at all; it is only logged and recorded as a parameter
        // error.
        if (listener == null) {
            AdLog.log("listener cannot be null");
            BehaviourCheck.getDetectionTool().addError(BehaviourCheckError.AdErrorFactory.adParamError("2002001"));
            return;
        }
        ISplashListener proxyListener = new SplashListenerProxy(this, listener);
        // Runs before every other check, so an accepted request updates the timer even if a later
        // check then fails.
        if (isRequestTooFrequent()) {
            proxyListener.onAdShowFail(162701102, "两次请求间隔不能少于" + MIN_REQUEST_INTERVAL_MS + "ms");
            return;
        }
        if (!VGameCore.isSdkInitSuccess()) {
            proxyListener.onAdShowFail(162701100, "SDK还未初始化完成");
            return;
        }
        // From this check on, each failure also calls onJumpGamePage; the spacing and SDK-init
        // failures above do not.
        if (!DanJuanEnv.isVirtualMachine()) {
            proxyListener.onAdShowFail(162701106, "开屏广告不支持在非即玩环境播放");
            proxyListener.onJumpGamePage();
            return;
        }

        if (!VAppVersionChecker.isSupported()) {
            proxyListener.onAdShowFail(162701104, "摸摸鱼客户端版本过低，请先升级摸摸鱼客户端");
            proxyListener.onJumpGamePage();
            return;
        }

        // Same failure as the client version check, applied when AdManager's SDK version is below
        // 12000.
        if (AdManager.getSdkVersion() < 12000) {
            proxyListener.onAdShowFail(162701104, "摸摸鱼客户端版本过低，请先升级摸摸鱼客户端");
            proxyListener.onJumpGamePage();
            return;
        }
        int newbieProtectTimes = getNewbieProtectTimes();
        // The count is read before its increment: with 2 configured, counts 0 and 1 are blocked
        // and the third request reaching here passes. Each request reaching this point bumps the
        // count, including ones then rejected as repeats.
        if (newbieProtectTimes > getAndIncrementOpenTimes()) {
            proxyListener.onAdShowFail(162701107, String.format("触发新手保护功能，首次安装前%d次打开不触发开屏广告", newbieProtectTimes));
            proxyListener.onJumpGamePage();
            return;
        }
        if (hasShownSplash) {
            proxyListener.onAdShowFail(162701108, "已播放过开屏广告，请勿重复请求");
            proxyListener.onJumpGamePage();
            return;
        }
        // Reported only after every check passes, whichever init path follows.
        AdEventReporter.reportAdRequest();
        if (AdManager.isInitSuccess()) {
            AdLog.log("ad init success ,request show splash ad");
            requestSplashAd(proxyListener);
        } else {
            AdLog.log("ad not init success ,request init first");
            initSdkThenShowAd(proxyListener);
        }
    }

    private static final class InstanceHolder {
        static final SplashAdManager INSTANCE = new SplashAdManager();
    }
}
