/*
 * When run, shows a splash ad through the SplashAdManager singleton with the given listener; the
 * stored service is not read.
 */
package com.ss.union.game.sdk.v.ad.service;

import com.ss.union.game.sdk.v.ad.callback.ISplashListener;

class SplashLoadTask implements Runnable {

    final AdServiceImpl service;
    final ISplashListener listener;

    SplashLoadTask(AdServiceImpl service, ISplashListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void run() {
        SplashAdManager.getInstance().showSplashAd(listener);
    }
}
