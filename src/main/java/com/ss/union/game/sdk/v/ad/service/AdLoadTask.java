package com.ss.union.game.sdk.v.ad.service;

import com.ss.union.game.sdk.v.ad.callback.IAdListener;

/**
 * Deferred call to service.doShowAd, so the show can be posted and run later.
 */
class AdLoadTask implements Runnable {

    final AdServiceImpl service;
    final int adStyle;
    final IAdListener listener;

    AdLoadTask(AdServiceImpl service, int adStyle, IAdListener listener) {
        this.service = service;
        this.adStyle = adStyle;
        this.listener = listener;
    }

    @Override
    public void run() {
        service.doShowAd(adStyle,listener);
    }
}
