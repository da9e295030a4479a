/*
 * Wraps a caller's real-name callback so that each device real-name query result is logged and
 * then passed on unchanged. RealNameManagerImpl.checkDeviceRealName creates one per query and
 * hands it to the network layer.
 */
package com.ss.union.game.sdk.core.realName;

import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

import sdk.internal.game.lib.impl.common.util.log.Logger;

class DeviceRealNameCallbackAdapter implements LGRealNameCallback {

    final LGRealNameCallback callback;
    final RealNameManagerImpl manager;

    DeviceRealNameCallbackAdapter(RealNameManagerImpl manager, LGRealNameCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFail(int code, String msg) {
        Logger.log("check Device RealName fail code=" + code + " msg= " + msg);
        // There is no null check, so the wrapped callback must be non-null when a result arrives.
        callback.onFail(code, msg);
    }

    @Override
    public void onSuccess(boolean isRealNameValid, boolean isAdult) {
        Logger.log("check Device RealName success isRealNameValid=" + isRealNameValid + " isAdult= " + isAdult);
        callback.onSuccess(isRealNameValid, isAdult);
    }
}
