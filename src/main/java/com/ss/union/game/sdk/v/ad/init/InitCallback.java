/*
 * Handles an AdManager init result. A nonzero code is retried by posting an InitRetryTask one
 * second later, which calls init again, until retryCount reaches maxRetryCount; only then is the
 * failure passed on. A zero code is passed on at once. The caller's listener therefore hears one
 * result per init chain and may be null.
 */
package com.ss.union.game.sdk.v.ad.init;

import android.content.Context;

import com.ss.union.game.sdk.v.ad.log.AdLog;
import game.ad.client.InitResultListener;
import sdk.common.utils.ThreadUtils;

class InitCallback implements InitResultListener {

    final AdInitializer initializer;
    final Context context;
    final InitResultListener listener;

    InitCallback(AdInitializer initializer, Context context, InitResultListener listener) {
        this.initializer = initializer;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onInitResult(int code, String msg) {
        // Zero is treated as success; any other code, negative included, is treated as failure.
        if(code!=0){
            AdLog.log("ad sdk init fail code = " + code + " msg = " + msg);
            // retry after 1 s until the retry limit is reached
            if(initializer.retryCount<initializer.maxRetryCount){
                AdLog.log("ad sdk start retry init after 1 s , retry count = " + initializer.retryCount);
                // The count is incremented before posting. With maxRetryCount 2: the first failure
                // sees count 0 and retries, the second sees 1 and retries, and the third sees 2
                // and is reported, giving three attempts in all.
                initializer.retryCount ++;
                ThreadUtils.postDelayed(new InitRetryTask(this),1000L);
            }else{
                AdLog.log("ad sdk start retry more times , retry count = " + initializer.retryCount);
                if(listener!=null){
                    listener.onInitResult(code,msg);
                }
            }
        }else{
            AdLog.log("ad sdk init success code = " + code + " msg = " + msg);
            if(listener!=null){
                listener.onInitResult(code,msg);
            }
        }
    }

}
