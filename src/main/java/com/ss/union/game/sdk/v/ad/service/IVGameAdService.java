package com.ss.union.game.sdk.v.ad.service;

import com.ss.union.game.sdk.v.ad.callback.IAdListener;
import com.ss.union.game.sdk.v.ad.callback.IBannerListener;
import com.ss.union.game.sdk.v.ad.callback.ISplashListener;

/**
 * The game's ad entry, from VGameAd.getAdService().
 */
public interface IVGameAdService {

    void preLoadAd(int adStyle);

    /**
     * Reward the player only from the listener's onSuccess, never from onError.
     */
    void showAd(int adStyle, IAdListener listener);

    /**
     * @param location 0: bottom of the screen, 1: top
     */
    void showBanner(int location, IBannerListener listener);

    void showSplashAd(ISplashListener listener);
}
