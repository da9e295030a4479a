/*
 * Packs a context and callback into a Runnable so SdkInitializer.initWithCallback can run on
 * another thread. VGameCore.init submits it through ThreadUtils with an InitCallbackWrapper as the
 * callback.
 */
package com.ss.union.game.sdk.v.core;

import android.content.Context;

import com.ss.union.game.sdk.core.base.init.provider.SdkInitializer;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

class InitStartRunnable implements Runnable {
    final Context context;
    final LGSdkInitCallback callback;

    InitStartRunnable(Context context, LGSdkInitCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        SdkInitializer.initWithCallback(context, callback);
    }

}
