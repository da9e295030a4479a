package com.ss.union.game.sdk.v.ad.callback;

import com.ss.union.game.sdk.v.ad.bean.BannerAdResult;

/**
 * Events of a banner ad. The BannerAdResult handed to onAdShow closes the banner.
 */
public interface IBannerListener {

    void onAdShow(BannerAdResult bannerAdResult);

    /**
     * A failed show delivers no BannerAdResult, so there is no banner to close.
     */
    void onAdShowFail(int code, String msg);

    void onAdClosed();

    void onAdClicked();
}
