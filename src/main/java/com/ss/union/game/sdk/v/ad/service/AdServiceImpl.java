/*
 * Routes the game's ad calls. Each public entry point posts a task to the main thread. The show
 * path, doShowAd, wraps the game listener in a reporting proxy and rejects calls made less than
 * 1000 ms apart or before the core SDK is ready. It then branches on whether the game runs in a
 * virtual environment: the virtual branch checks host-version support, and the other branch checks
 * that the host app is installed and its binder alive, prompting the user otherwise. Both branches
 * meet in checkInitAndShow, which shows at once if the ad manager is initialised, or initialises
 * it first behind a loading dialog. The singleton's lastRequestTime is the only mutable state
 * shared between calls.
 */
package com.ss.union.game.sdk.v.ad.service;

import android.app.ProgressDialog;

import com.ss.union.game.sdk.v.ad.callback.IAdListener;
import com.ss.union.game.sdk.v.ad.callback.IBannerListener;
import com.ss.union.game.sdk.v.ad.callback.ISplashListener;
import com.ss.union.game.sdk.v.ad.event.AdEventReporter;
import com.ss.union.game.sdk.v.ad.init.AdInitializer;
import com.ss.union.game.sdk.v.ad.log.AdLog;
import com.ss.union.game.sdk.v.ad.utils.VAppVersionChecker;
import com.ss.union.game.sdk.v.core.VGameCore;
import com.ss.union.game.sdk.v.core.keepalive.KeepAliveHelper;
import com.ss.union.game.sdk.v.core.keepalive.fragment.TryStartVFragment;
import com.ss.union.game.sdk.v.core.updateVTips.fragment.VAppNotSupportTipsFragment;

import app.debug.behaviour.BehaviourCheck;
import behaviour.check.model.BehaviourCheckError;
import behaviour.check.model.CheckModule;
import sdk.internal.game.lib.impl.common.util.AppContext;
import game.sdk.shared.impl.core.common.util.ClipboardUtils;
import sdk.common.utils.DialogUtils;
import sdk.internal.game.lib.impl.common.util.SdkLifecycle;
import sdk.common.utils.ThreadUtils;
import game.ad.client.AdManager;
import game.ad.client.RewardAdRequest;
import sdk.meta.DanJuanEnv;

public class AdServiceImpl implements IVGameAdService {
    private static final int MIN_REQUEST_INTERVAL_MS = 1000;
    /**
     * Time of the last accepted show request. It starts at 0, so the first real call passes, and
     * it is written only when a request is accepted.
     */
    private long lastRequestTime = 0;

    /**
     * Private, so the only instance comes from SingletonHolder.
     */
    private AdServiceImpl() {
    }

    @Override
    public void preLoadAd(int adStyle) {
        // Entry points only hand a task to the main thread, so the ad work happens after the
        // method returns, not inside it.
        ThreadUtils.runOnMainThread(new AdRequestTask(this, adStyle));
    }

    @Override
    public void showAd(int adStyle, IAdListener listener) {
        ThreadUtils.runOnMainThread(new AdLoadTask(this, adStyle, listener));
    }

    @Override
    public void showBanner(int location, IBannerListener listener) {
        ThreadUtils.runOnMainThread(new BannerLoadTask(this, location, listener));
    }

    @Override
    public void showSplashAd(ISplashListener listener) {
        ThreadUtils.runOnMainThread(new SplashLoadTask(this, listener));
    }

    void doShowAd(int adStyle, IAdListener listener) {
        String message = " adStyle = " + adStyle;
        AdLog.log(message);
        BehaviourCheck.getDetectionTool().addMessage(CheckModule.AD, message);

        // The null check comes before the proxy is built because every later failure is delivered
        // through the listener; a null listener gets no callback, only a behaviour-check error.
        if (listener == null) {
            AdLog.log("listener cannot be null");
            BehaviourCheck.getDetectionTool().addError(BehaviourCheckError.AdErrorFactory.adParamError("2002001"));
            return;
        }

        //listener代理
        IAdListener listenerProxy = new ReportingAdListener(this, adStyle, listener);

        // Throttling runs before the SDK-ready check, so a call that then fails with 162701100
        // still starts a new 1000 ms window.
        if (isRequestTooFrequent()) {
            listenerProxy.onError(162701102, "两次请求间隔不能少于1000ms");
            return;
        }

        if (!VGameCore.isSdkInitSuccess()) {
            listenerProxy.onError(162701100, "SDK还未初始化完成");
            return;
        }

        // The request is reported only after both the throttle check and the SDK-ready check pass.
        AdEventReporter.reportAdRequest();

        if (DanJuanEnv.isVirtualMachine()) {
            handleVirtualEnv(adStyle, listenerProxy);
        } else {
            handleNonVirtualEnv(adStyle, listenerProxy);
        }
    }

    /**
     * 在虚拟环境下，首先要判断宿主版本是否支持，如果不支持需要提示用户更新宿主，如果支持，在判断广告是否初始化完成
     */
    private void handleVirtualEnv(int adStyle, IAdListener listener) {
        AdLog.log("app running in virtual");
        //虚拟化环境下检查版本是否支持
        if (!VAppVersionChecker.isSupported()) {
            remindUpdateVApp(adStyle, listener);
            return;
        }
        checkInitAndShow(adStyle, listener);
    }

    /**
     * 非虚拟环境下，首先要判断宿主是否安装，如果没有安装，需要提示用户安装
     * 如果已经安装，再判断宿主是否已启动
     */
    private void handleNonVirtualEnv(int adStyle, IAdListener listener) {
        AdLog.log("app not running in virtual");
        //非虚拟化环境下检查是否安装v Game的宿主app
        if (!ClipboardUtils.isAppInstalled("com.playgame.havefun")) {
            remindInstallVApp(adStyle, listener);
            return;
        }
        handleVAppInstalled(adStyle, listener);
    }

    /**
     * 在检测到宿主安装状态下，首先判断宿主是否存活，如果未存活，需要提示用户启动宿主，如果宿主存活状态下，在检查广告初始化状态
     */
    private void handleVAppInstalled(int adStyle, IAdListener listener) {
        AdLog.log("device has install v app");
        //需要确保v Game的宿主app已经启动
        if (KeepAliveHelper.newInstance().isBinderAlive(AppContext.getContext())) {
            AdLog.log("v app has started");
            //继续启动广告逻辑
            checkInitAndShow(adStyle, listener);
            return;
        }
        //未启动的话，提示用户启动宿主app
        AdLog.log("v app has died");
        launchVApp(adStyle, listener);
    }

    /**
     * Holder idiom: the single instance is created when getInstance first loads this class.
     */
    private static class SingletonHolder {
        private static final AdServiceImpl INSTANCE = new AdServiceImpl();
    }

    public static AdServiceImpl getInstance() {
        return SingletonHolder.INSTANCE;
    }


    private void checkInitAndShow(int adStyle, IAdListener fullListener) {
        if (AdManager.isInitSuccess()) {
            AdLog.log("ad init success ,request show ad");
            //工具初始化成功，请求播放广告
            requestHostShowAd(adStyle, fullListener);
        } else {
            AdLog.log("ad not init success ,request init first");
            //广告工具未初始化，请求初始化
            initHostThenShow(adStyle, fullListener);
        }
    }

    /**
     * The host version gates styles 7 and 4: below 11300 both are refused, from 11300 up to 12399
     * style 7 is sent as 4, and from 12400 up the style passes unchanged. For example, hostVersion
     * 12000 with style 7 requests style 4, while PlayResultCallback still receives the original 7.
     */
    void requestHostShowAd(int adStyle, IAdListener fullListener) {
        int hostVersion = AdManager.getSdkVersion();

        if ((adStyle == 7 || adStyle == 4) && 11300 > hostVersion) {
            // adStyle is 7 or 4 here, never 0, so remindUpdateVApp takes its listener-error branch
            // with 162701104 instead of showing the update tips.
            remindUpdateVApp(adStyle, fullListener);
            return;
        }

        int adStyleToUse = adStyle;
        // 宿主版本在11300到12400之间时，广告样式7按4处理
        if (adStyle == 7 && 11300 <= hostVersion && 12400 > hostVersion) {
            AdLog.log("adStyle change 7 -> 4 " + hostVersion);
            adStyleToUse = 4;
        }

        AdLog.log("Start request host app show ad");
        RewardAdRequest adRequest = new RewardAdRequest(adStyleToUse, "", 0, 0, "");
        AdManager.showAd(
                SdkLifecycle.getTopActivity(),
                adRequest,
                new PlayResultCallback(this, fullListener, adStyle));
    }

    void initHostThenShow(int adStyle, IAdListener listener) {
        // The dialog reference is passed into VersionCheckCallback together with the style and
        // listener, so the show can resume once init reports back.
        ProgressDialog progressDialog = DialogUtils.showLoadingDialog();
        //初始化广告，完成后回调
        new AdInitializer(3)
                .init(AppContext.getContext(),
                        new VersionCheckCallback(this, progressDialog, adStyle, listener));
    }

    /**
     * 判断两次请求的间隔时间，如果小于MIN_REQUEST_INTERVAL_MS，禁止请求
     */
    private boolean isRequestTooFrequent() {
        //防止在短时间内连续调用 showAd
        if (System.currentTimeMillis() - lastRequestTime < MIN_REQUEST_INTERVAL_MS) {
            return true;
        }
        // A refused call leaves the stamp unchanged, so the window is measured from the last
        // accepted call. For example, a call accepted at t=5000 makes one at 5600 refused, and one
        // at 6000 accepted again, since 6000-5000 is not below 1000.
        lastRequestTime = System.currentTimeMillis();
        return false;
    }

    /**
     * 当检测到宿主应用已安装但未启动时，需要提示用户启动宿主应用
     */
    private void launchVApp(int adStyle, IAdListener listener) {
        //提示用户启动v app

        TryStartVFragment.show(new NotStartedTipsListener(this, listener, adStyle));
    }

    /**
     * 当检测到宿主应用版本过低时，需要提示用户更新宿主应用
     */
    final void remindUpdateVApp(int adStyle, IAdListener listener) {

        // Style 0 gets the interactive update tips; any other style fails straight to the listener
        // with 162701104 and shows no UI.
        if (adStyle != 0) {
            AdLog.log("_remindUpdateVApp，callback listener ad style = " + adStyle);
            if (listener != null) {
                listener.onError(162701104, "摸摸鱼客户端版本过低，请先升级摸摸鱼客户端");
            }
            return;
        }
        AdLog.log("v app not support ad，user need to update v app");
        //提示用户更新v app
        VAppNotSupportTipsFragment.show(new VersionTooLowTipsListener(this, listener));
    }

    /**
     * 当检测到应用运行在非虚拟环境中而且宿主应用未安装时，需要提示用户安装宿主应用
     */
    private void remindInstallVApp(int adStyle, IAdListener listener) {
        AdLog.log("device not install v app");

        // Same split as remindUpdateVApp: style 0 shows install tips through the shared tips
        // fragment with NotDetectedTipsListener, and other styles fail with 162701103.
        if (adStyle != 0) {
            AdLog.log("remindInstallVApp，callback listener ad style = " + adStyle);
            if (listener != null) {
                listener.onError(162701103, "未检测到设备安装摸摸鱼，请检查设备是否已安装最新版摸摸鱼");
            }
            return;
        }

        //提示用户安装v app
        VAppNotSupportTipsFragment.show(new NotDetectedTipsListener(this, listener));
    }

    /**
     * Preload has no listener, so each failure is only logged. It needs both the core SDK and the
     * ad manager already initialised and never starts initialisation itself.
     */
    final void doPreLoadAd(int adStyle) {
        if (!VGameCore.isSdkInitSuccess()) {
            AdLog.log(adStyle + " preLoadAd fail SDK还未初始化完成");
            return;
        }
        if (!AdManager.isInitSuccess()) {
            AdLog.log(adStyle + " preLoadAd fail ,SDK not init success");
            return;
        }
        int hostVersion = AdManager.getSdkVersion();
        // Same version gate as requestHostShowAd, but a style 7 or 4 request below 11300 is simply
        // dropped.
        if (adStyle == 7 || adStyle == 4) {
            if (11300 > hostVersion) {
                AdLog.log(adStyle + " preLoadAd fail ,摸摸鱼客户端版本太低支持插屏广告");
                return;
            }

            // 宿主版本在11300到12400之间时，广告样式7按4处理
            if (adStyle == 7 && 11300 <= hostVersion && 12400 > hostVersion) {
                AdLog.log("adStyle change 7 -> 4 " + hostVersion);
                // The parameter itself is reassigned, so the preload below uses style 4.
                adStyle = 4;
            }
        }
        // Fully qualified because the client library's class shares this class's simple name;
        // preload goes to it directly rather than through AdManager.
        game.ad.client.AdServiceImpl.getInstance().preloadAd(SdkLifecycle.getTopActivity(), adStyle);
    }
}
