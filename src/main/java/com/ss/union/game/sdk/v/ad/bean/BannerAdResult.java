package com.ss.union.game.sdk.v.ad.bean;

import game.ad.client.AdManager;
import sdk.internal.game.lib.impl.common.util.SdkLifecycle;

/**
 * Handle to a shown banner, identified by requestId, so it can be closed later.
 */
public class BannerAdResult {


    public String requestId;
    public int location;

    public void close(){
        // Closes through the current top Activity, not the one the banner was shown with.
        AdManager.closeBanner(SdkLifecycle.getTopActivity(),requestId);
    }

}
