/*
 * Forwards SDK init results to a callback that may be null, logging each result first. It catches
 * any Throwable the callback throws, so callback errors never reach the code that delivers the
 * result.
 */
package com.ss.union.game.sdk.v.core;

import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

import sdk.internal.game.lib.impl.common.util.log.Logger;

class InitCallbackWrapper implements LGSdkInitCallback {
    final LGSdkInitCallback callback;

    InitCallbackWrapper(LGSdkInitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onInitSuccess(String deviceID, String installID, String ssID, String uuID) {
        try {
            // With a null callback, the result is dropped without even being logged, since logging
            // sits inside this check.
            if (callback != null) {
                Logger.log("sdk init success, deviceID = " + deviceID + ",installID = " + installID + ",ssID = " + ssID + ",uuID = " + uuID);
                callback.onInitSuccess(deviceID, installID, ssID, uuID);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onInitFailed(int code, String message) {
        try {
            if (callback != null) {
                Logger.log("sdk init fail, code = " + code + ",message = " + message);
                callback.onInitFailed(code, message);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }
}
