/*
 * Receives the host's raw banner result and re-posts it to the main thread as a BannerResultTask,
 * which turns the code into one listener call.
 */
package com.ss.union.game.sdk.v.ad.service;

import com.ss.union.game.sdk.v.ad.callback.IBannerListener;
import com.ss.union.game.sdk.v.ad.log.AdLog;

import sdk.common.utils.ThreadUtils;
import game.ad.client.AdResultListener;

class BannerPlayCallback implements AdResultListener {
    final BannerAdManager manager;
    final IBannerListener listener;
    /**
     * Kept so BannerResultTask can fill BannerAdResult.location when a show succeeds.
     */
    final int location;

    BannerPlayCallback(BannerAdManager manager, IBannerListener listener, int location) {
        this.manager = manager;
        this.listener = listener;
        this.location = location;
    }

    @Override
    public void onAdResult(int resultCode, String resultMsg) {
        AdLog.log("banner ad play result " + resultCode + " msg " + resultMsg);
        ThreadUtils.runOnMainThread(new BannerResultTask(this, resultCode, resultMsg));
    }
}
