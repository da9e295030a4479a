/*
 * Defers a preload for one ad style so it can be posted and later run by calling doPreLoadAd on
 * the service.
 */
package com.ss.union.game.sdk.v.ad.service;

class AdRequestTask implements Runnable {

    final AdServiceImpl service;
    final int adStyle;

    AdRequestTask(AdServiceImpl service, int adStyle) {
        this.service = service;
        this.adStyle = adStyle;
    }

    @Override
    public void run() {
        service.doPreLoadAd(adStyle);
    }

}
