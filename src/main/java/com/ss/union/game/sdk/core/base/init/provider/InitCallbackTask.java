/*
 * Runnable that repeats SdkInitializer.initWithCallback with the same context and callback;
 * initWithCallback posts it to the main looper when it is called from another thread.
 */
package com.ss.union.game.sdk.core.base.init.provider;

import android.content.Context;

import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

class InitCallbackTask implements Runnable {
    final Context context;
    final LGSdkInitCallback callback;

    InitCallbackTask(Context context, LGSdkInitCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        SdkInitializer.initWithCallback(context, callback);
    }
}
