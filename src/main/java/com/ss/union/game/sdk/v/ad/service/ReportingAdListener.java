/*
 * Wraps a caller's IAdListener so each show result is first reported as an unlock event, logged,
 * and recorded in the behaviour check tool, then forwarded. Throwables from the caller's callback
 * are caught and printed, so they don't escape into the code that delivered the result.
 */
package com.ss.union.game.sdk.v.ad.service;

import com.ss.union.game.sdk.v.ad.event.AdEventReporter;
import com.ss.union.game.sdk.v.ad.callback.IAdListener;
import com.ss.union.game.sdk.v.ad.log.AdLog;
import app.debug.behaviour.BehaviourCheck;
import behaviour.check.model.BehaviourCheckError;
import behaviour.check.model.CheckModule;

class ReportingAdListener implements IAdListener {

    final AdServiceImpl service;
    final int adStyle;
    final IAdListener listener;

    ReportingAdListener(AdServiceImpl service, int adStyle, IAdListener listener) {
        this.service = service;
        this.adStyle = adStyle;
        this.listener = listener;
    }

    @Override
    public void onError(int code, String msg) {
        // The failure reason sent to analytics joins code and message; for example, code 3 with
        // message "x" gives "3_x".
        AdEventReporter.reportUnlock(adStyle, false, code + "_" + msg);
        AdLog.log("展示广告失败，请不要在onError回调中分发奖励， code = " + code + " msg = " + msg);
        BehaviourCheck.getDetectionTool().addError(BehaviourCheckError.AdErrorFactory.adApiErrorDetailed(code+"",msg,"",""));
        try {
            listener.onError(code, msg);
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    @Override
    public void onSuccess(int adStyle) {
        AdEventReporter.reportUnlock(adStyle, true, "");
        String tips = "展示广告成功，您需要在onSuccess回调中分发奖励, adStyle = " + adStyle;
        AdLog.log(tips);
        BehaviourCheck.getDetectionTool().addMessage(CheckModule.AD,tips);
        try{
        listener.onSuccess(adStyle);
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

}
