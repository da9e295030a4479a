package com.ss.union.game.sdk.common.callback;

/**
 * Base of the callbacks that can report a failure with a code and a message.
 */
public interface IFailCallback {

    void onFail(int code, String message);
}
