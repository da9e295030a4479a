package com.ss.union.game.sdk.v.ad.callback;

/**
 * Result of a reward / interstitial ad. onSuccess is the moment to hand out the reward.
 */
public interface IAdListener {

    /**
     * Hand out no reward here; only onSuccess marks a reward.
     */
    void onError(int code, String msg);

    void onSuccess(int adStyle);
}
