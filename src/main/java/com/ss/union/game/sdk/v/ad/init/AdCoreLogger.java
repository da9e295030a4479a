/*
 * Forwards each message from the ad core to AdLog with an "AdCore " prefix; the stored initializer
 * is not read.
 */
package com.ss.union.game.sdk.v.ad.init;

import com.ss.union.game.sdk.v.ad.log.AdLog;
import game.ad.client.StringResultListener;

class AdCoreLogger implements StringResultListener {

    final AdInitializer initializer;

    AdCoreLogger(AdInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onStringResult(String message) {
        AdLog.log("AdCore " + message);
    }

}
