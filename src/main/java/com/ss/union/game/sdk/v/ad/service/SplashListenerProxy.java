/*
 * Wraps the game's splash listener. Each callback is logged; show and failure are reported to
 * AdEventReporter, and failures are also recorded as behaviour-check errors. A successful show
 * marks the SplashAdManager as having shown a splash. The game's skip, show, fail, close and click
 * handlers run inside try blocks that print any exception they throw.
 */
package com.ss.union.game.sdk.v.ad.service;

import com.ss.union.game.sdk.v.ad.event.AdEventReporter;
import com.ss.union.game.sdk.v.ad.callback.ISplashListener;
import com.ss.union.game.sdk.v.ad.log.AdLog;

import app.debug.behaviour.BehaviourCheck;
import behaviour.check.model.BehaviourCheckError;
import behaviour.check.model.CheckModule;

class SplashListenerProxy implements ISplashListener {
    final SplashAdManager manager;
    final ISplashListener listener;

    SplashListenerProxy(SplashAdManager manager, ISplashListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onJumpGamePage() {
        AdLog.log("splash ad end , game should go to main page");
        // The game's handler runs first, and the behaviour-check note saying the game must go to
        // its main page here is added afterwards.
        listener.onJumpGamePage();
        try {
            BehaviourCheck.getDetectionTool().addMessage(CheckModule.AD, "开屏广告流程结束，您需要在onJumpGamePage回调中跳转游戏主界面");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdSkip() {
        AdLog.log("splash ad callback onAdSkip");
        try {
            listener.onAdSkip();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdShow() {
        // 统计广告展示流程成功
        AdEventReporter.reportUnlock(5, true, "");
        // The flag is set on the manager before the game's onAdShow runs, so it is set even if
        // that callback throws.
        manager.hasShownSplash = true;
        AdLog.log("splash ad callback onAdShow");
        try {
            listener.onAdShow();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdShowFail(int code, String msg) {
        // 统计广告展示流程失败
        AdEventReporter.reportUnlock(5, false, code + "_" + msg);
        AdLog.log("splash ad callback onAdShowFail code " + code + " message " + msg);
        BehaviourCheck.getDetectionTool().addError(BehaviourCheckError.AdErrorFactory.adApiErrorDetailed(code + "", msg, "", ""));
        try {
            listener.onAdShowFail(code, msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClosed() {
        AdLog.log("splash ad callback onAdClosed");
        try {
            listener.onAdClosed();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClicked() {
        AdLog.log("splash ad callback onAdClicked");
        try {
            listener.onAdClicked();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
