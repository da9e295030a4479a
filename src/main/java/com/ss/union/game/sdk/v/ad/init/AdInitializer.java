/*
 * Starts ad SDK initialization through AdManager.init with a fixed 1451 argument, wiring an
 * InitCallback that retries failures and an AdCoreLogger for core messages.
 */
package com.ss.union.game.sdk.v.ad.init;

import android.content.Context;

import com.ss.union.game.sdk.v.ad.log.AdLog;
import game.ad.client.AdManager;
import game.ad.client.InitResultListener;

public class AdInitializer {

    int retryCount = 0;
    int maxRetryCount;

    public AdInitializer(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    public void init(Context context,InitResultListener initResultListener){
        AdLog.log("ad sdk start init");
        // Each call, retries included, builds a fresh InitCallback that keeps the same listener.
        AdManager.init(context,1451,new InitCallback(this,context,initResultListener),new AdCoreLogger(this));
    }
}
