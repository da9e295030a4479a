/*
 * When run, shows a banner at the given location with the given listener through the
 * BannerAdManager singleton. The stored service is not used, so the banner bypasses it.
 */
package com.ss.union.game.sdk.v.ad.service;

import com.ss.union.game.sdk.v.ad.callback.IBannerListener;

class BannerLoadTask implements Runnable {

    final AdServiceImpl service;
    final int location;
    final IBannerListener listener;

    BannerLoadTask(AdServiceImpl service, int location, IBannerListener listener) {
        this.service = service;
        this.location = location;
        this.listener = listener;
    }

    @Override
    public void run() {
        BannerAdManager.getInstance().showBanner(location,listener);
    }
}
