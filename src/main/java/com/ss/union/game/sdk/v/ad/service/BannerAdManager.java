/*
 * Validates banner requests and asks the host to display a banner at the top or bottom of the
 * screen. showBanner wraps the game listener in BannerListenerProxy and runs a fixed chain of
 * checks, each failing through the proxy. It then either shows directly or first initialises the
 * ad manager behind a loading dialog, and BannerShowCallback resumes the request through
 * requestHostShowBanner. Its own lastRequestTime throttles banner calls separately from
 * AdServiceImpl's.
 */
package com.ss.union.game.sdk.v.ad.service;

import android.app.ProgressDialog;

import com.ss.union.game.sdk.v.ad.event.AdEventReporter;
import com.ss.union.game.sdk.v.ad.init.AdInitializer;
import com.ss.union.game.sdk.v.ad.callback.IBannerListener;
import com.ss.union.game.sdk.v.ad.log.AdLog;
import com.ss.union.game.sdk.v.ad.utils.VAppVersionChecker;
import com.ss.union.game.sdk.v.core.VGameCore;

import app.debug.behaviour.BehaviourCheck;
import behaviour.check.model.BehaviourCheckError;
import behaviour.check.model.CheckModule;
import sdk.internal.game.lib.impl.common.util.AppContext;
import sdk.common.utils.DialogUtils;
import sdk.internal.game.lib.impl.common.util.SdkLifecycle;
import game.ad.client.AdManager;
import sdk.meta.DanJuanEnv;

class BannerAdManager {
    private static final int MIN_REQUEST_INTERVAL_MS = 1000;
    /**
     * Separate from AdServiceImpl's stamp, so a banner call and a reward-ad call within the same
     * second do not block each other.
     */
    private long lastRequestTime = 0;

    private BannerAdManager() {
    }

    private static final class SingletonHolder {
        static final BannerAdManager INSTANCE = new BannerAdManager();
    }

    static BannerAdManager getInstance() {
        return BannerAdManager.SingletonHolder.INSTANCE;
    }

    private boolean isRequestTooFrequent() {
        //防止在短时间内连续调用 showBanner
        if (System.currentTimeMillis() - lastRequestTime < BannerAdManager.MIN_REQUEST_INTERVAL_MS) {
            return true;
        }
        // Stamped only on acceptance, so rejected calls do not extend the window.
        lastRequestTime = System.currentTimeMillis();
        return false;
    }

    /**
     * 展示Banner广告
     *
     * @param location 展示banner广告的位置，0：底部，1：顶部
     */
    public void showBanner(int location, IBannerListener listener) {
        AdLog.log("Start show banner ad");
        BehaviourCheck.getDetectionTool().addMessage(CheckModule.AD, "收到播放Banner广告请求，location = " + location);

        if (listener == null) {
            AdLog.log("listener cannot be null");
            BehaviourCheck.getDetectionTool().addError(BehaviourCheckError.AdErrorFactory.adParamError("2002001"));
            return;
        }

        IBannerListener listenerProxy = new BannerListenerProxy(this, listener);

        // Throttling comes first, so even calls rejected later, for the wrong environment, an old
        // host or a bad location, start a new 1000 ms window.
        if (isRequestTooFrequent()) {
            listenerProxy.onAdShowFail(162701102, "两次请求间隔不能少于1000ms");
            return;
        }

        if (!VGameCore.isSdkInitSuccess()) {
            listenerProxy.onAdShowFail(162701100, "SDK还未初始化完成");
            return;
        }

        // Banners are only shown in the virtual environment; unlike reward ads, there is no
        // install or launch prompt here.
        if (!DanJuanEnv.isVirtualMachine()) {
            listenerProxy.onAdShowFail(162701106, "Banner广告不支持在非即玩环境播放");
            return;
        }

        if (!VAppVersionChecker.isSupported()) {
            listenerProxy.onAdShowFail(162701104, "摸摸鱼客户端版本过低，请先升级摸摸鱼客户端");
            return;
        }

        // Beyond general support, the host SDK must be at least 12430; 12429 fails with the same
        // 162701104 as an unsupported host.
        if (AdManager.getSdkVersion() < 12430) {
            listenerProxy.onAdShowFail(162701104, "摸摸鱼客户端版本过低，请先升级摸摸鱼客户端");
            return;
        }

        // Only 0 (bottom) and 1 (top) are accepted, and location is checked after all environment
        // and version checks.
        if (location != 0 && location != 1) {
            listenerProxy.onAdShowFail(162701109, "位置参数错误，banner广告只支持两种位置，0：屏幕下方；1：屏幕上方");
            return;
        }

        // Reported only once every check has passed.
        AdEventReporter.reportAdRequest();

        if (AdManager.isInitSuccess()) {
            AdLog.log("ad init success ,request show banner ad");
            //工具初始化成功，请求播放广告
            requestHostShowBanner(location, listenerProxy);
        } else {
            AdLog.log("ad not init success ,request init first");
            //广告工具未初始化，请求初始化
            initHostThenShowBanner(location, listenerProxy);
        }

    }

    void requestHostShowBanner(int location, IBannerListener fullListener) {
        AdLog.log("Start request host app show banner ad");
        // BannerPlayCallback keeps the location so that a successful show can return it in
        // BannerAdResult.
        AdManager.showBanner(SdkLifecycle.getTopActivity(), location, new BannerPlayCallback(this, fullListener, location));
    }

    private void initHostThenShowBanner(int location, IBannerListener listener) {
        ProgressDialog progressDialog = DialogUtils.showLoadingDialog();
        //初始化广告，完成后回调
        new AdInitializer(3)
                .init(AppContext.getContext(),
                        new BannerShowCallback(this, progressDialog, location, listener));
    }
}
