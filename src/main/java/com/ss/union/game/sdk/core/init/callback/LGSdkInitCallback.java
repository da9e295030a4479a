package com.ss.union.game.sdk.core.init.callback;

/**
 * The game's callback for VGameCore.init.
 */
public interface LGSdkInitCallback {
    /**
     * The init chain ended: the AppLog device id, install id, session id and user unique id.
     */
    void onInitSuccess(String deviceID, String installID, String ssID, String uuID);

    /**
     * Init did not run or broke off: -1 no network, -2 running, -3 already done, -4 bad params,
     * -5 exception.
     */
    void onInitFailed(int code, String message);
}
