/*
 * Resumes a splash request after ad-manager initialisation. It dismisses the loading dialog, then
 * requests the splash on success or reports the failure.
 */
package com.ss.union.game.sdk.v.ad.service;

import android.app.Dialog;

import com.ss.union.game.sdk.v.ad.callback.ISplashListener;

import sdk.common.utils.DialogUtils;
import game.ad.client.InitResultListener;

class SplashShowCallback implements InitResultListener {
    final SplashAdManager manager;
    final Dialog dialog;
    final ISplashListener listener;

    SplashShowCallback(SplashAdManager manager, Dialog dialog, ISplashListener listener) {
        this.manager = manager;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onInitResult(int resultCode, String resultMsg) {
        // Dismissed before either branch, so the dialog is gone whatever the init result.
        DialogUtils.dismissDialog(dialog);
        if (resultCode == 0) {
            manager.requestSplashAd(listener);
        } else {
            // On init failure the listener gets the failure and then onJumpGamePage, so the game
            // still leaves the splash screen without an ad.
            listener.onAdShowFail(resultCode, resultMsg);
            listener.onJumpGamePage();
        }
    }
}
