/*
 * Wraps the game's banner listener so each callback is logged and forwarded. Show and failure are
 * also reported through AdEventReporter first, and failures are recorded as behaviour-check
 * errors. Exceptions thrown by the game listener are caught and printed, so they stop at the
 * proxy.
 */
package com.ss.union.game.sdk.v.ad.service;

import com.ss.union.game.sdk.v.ad.event.AdEventReporter;
import com.ss.union.game.sdk.v.ad.bean.BannerAdResult;
import com.ss.union.game.sdk.v.ad.callback.IBannerListener;
import com.ss.union.game.sdk.v.ad.log.AdLog;

import app.debug.behaviour.BehaviourCheck;
import behaviour.check.model.BehaviourCheckError;

class BannerListenerProxy implements IBannerListener {
    final BannerAdManager manager;
    final IBannerListener listener;

    BannerListenerProxy(BannerAdManager manager, IBannerListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onAdShow(BannerAdResult bannerAdResult) {
        // 统计广告展示流程成功
        AdEventReporter.reportUnlock(6, true, "");
        AdLog.log("banner ad callback onAdShow");
        try {
            listener.onAdShow(bannerAdResult);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdShowFail(int code, String msg) {
        //统计广告展示流程失败
        AdEventReporter.reportUnlock(6, false, code + "_" + msg);
        AdLog.log("banner ad callback onAdShowFail code " + code + " message " + msg);
        // Failures are also recorded as behaviour-check errors; closes and clicks are only logged.
        BehaviourCheck.getDetectionTool().addError(BehaviourCheckError.AdErrorFactory.adApiErrorDetailed(code + "", msg, "", ""));
        try {
            listener.onAdShowFail(code, msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClosed() {
        AdLog.log("banner ad callback onAdClosed");
        try {
            listener.onAdClosed();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClicked() {
        AdLog.log("banner ad callback onAdClicked");
        try {
            listener.onAdClicked();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
