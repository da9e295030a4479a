/*
 * Maps one host splash result code to one splash-listener callback, run on the main thread.
 */
package com.ss.union.game.sdk.v.ad.service;

class SplashResultTask implements Runnable {
    final SplashPlayCallback callback;
    final int resultCode;
    final String resultMsg;

    SplashResultTask(SplashPlayCallback callback, int resultCode, String resultMsg) {
        this.callback = callback;
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
    }

    @Override
    public void run() {
        // 20000 means clicked, 20001 shown, 20002 skipped, 20003 closed, and 20004 ends the flow
        // so the game goes to its main page.
        if (resultCode == 20000) {
            callback.listener.onAdClicked();
        } else if (resultCode == 20001) {
            callback.listener.onAdShow();
        } else if (resultCode == 20002) {
            callback.listener.onAdSkip();
        } else if (resultCode == 20003) {
            callback.listener.onAdClosed();
        } else if (resultCode == 20004) {
            callback.listener.onJumpGamePage();
        } else if (resultCode == 21000) {
            // 21000 and every other unlisted code become onAdShowFail, with the host's code and
            // message unchanged.
            callback.listener.onAdShowFail(resultCode, resultMsg);
        } else {
            callback.listener.onAdShowFail(resultCode, resultMsg);
        }
    }
}
