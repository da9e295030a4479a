/*
 * Receives the ad play result, logs it, and posts a ResultDispatcher to the main thread. The
 * listener callbacks therefore run there, whatever thread delivered the result. ResultDispatcher
 * reads this object's listener and adStyle fields.
 */
package com.ss.union.game.sdk.v.ad.service;

import com.ss.union.game.sdk.v.ad.callback.IAdListener;
import com.ss.union.game.sdk.v.ad.log.AdLog;
import game.ad.client.AdResultListener;
import sdk.common.utils.ThreadUtils;

class PlayResultCallback implements AdResultListener {

    final AdServiceImpl service;
    final IAdListener listener;
    final int adStyle;

    PlayResultCallback(AdServiceImpl service, IAdListener listener, int adStyle) {
        this.service = service;
        this.listener = listener;
        this.adStyle = adStyle;
    }

    @Override
    public void onAdResult(int code, String msg) {
        AdLog.log("ad play result " + code + " msg " + msg);
        ThreadUtils.runOnMainThread(new ResultDispatcher(this, code, msg));
    }

}
