package com.ss.union.game.sdk.v.ad.bean;

import lib.vapp.ad.client.AdClient;
import sdk.internal.game.lib.impl.common.util.SdkLifecycle;

/**
 * Handle to a shown banner, identified by requestId, so it can be closed later.
 */
public class BannerAdResult {


    public String requestId;
    public int location;

    public void close(){
        // Closes with the SDK-wide context, not the one the banner was shown with.
        AdClient.closeBanner(SdkLifecycle.getContext(),requestId);
    }

}
