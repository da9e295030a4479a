/*
 * Maps the ad play code to the listener. Only 200 counts as success and calls onSuccess with the
 * style stored in the callback; every other code goes to onError with its message.
 */
package com.ss.union.game.sdk.v.ad.service;

class ResultDispatcher implements Runnable {

    final PlayResultCallback callback;
    final int code;
    final String message;

    ResultDispatcher(PlayResultCallback callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        if (code == 200) {
            callback.listener.onSuccess(callback.adStyle);
        } else {
            callback.listener.onError(code , message);
        }
    }
}
