/*
 * Re-posts the host's splash result to the main thread as a SplashResultTask, which maps the code
 * to one splash-listener call.
 */
package com.ss.union.game.sdk.v.ad.service;

import com.ss.union.game.sdk.v.ad.callback.ISplashListener;
import com.ss.union.game.sdk.v.ad.log.AdLog;

import sdk.common.utils.ThreadUtils;
import game.ad.client.AdResultListener;

class SplashPlayCallback implements AdResultListener {
    final SplashAdManager manager;
    final ISplashListener listener;

    SplashPlayCallback(SplashAdManager manager, ISplashListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onAdResult(final int resultCode, final String resultMsg) {
        AdLog.log("splash ad play result " + resultCode + " msg " + resultMsg);
        ThreadUtils.runOnMainThread(new SplashResultTask(this, resultCode, resultMsg));
    }
}
