/*
 * Resumes a banner request after ad-manager initialisation. It dismisses the loading dialog, then
 * either shows the banner or fails the listener with the init result.
 */
package com.ss.union.game.sdk.v.ad.service;

import android.app.Dialog;

import com.ss.union.game.sdk.v.ad.callback.IBannerListener;

import sdk.common.utils.DialogUtils;
import game.ad.client.InitResultListener;

class BannerShowCallback implements InitResultListener {
    final BannerAdManager manager;
    final Dialog dialog;
    final int location;
    final IBannerListener listener;

    BannerShowCallback(BannerAdManager manager, Dialog dialog, int location, IBannerListener listener) {
        this.manager = manager;
        this.dialog = dialog;
        this.location = location;
        this.listener = listener;
    }

    @Override
    public void onInitResult(int resultCode, String resultMsg) {
        // The dialog is dismissed first on both outcomes, so it never outlives the init attempt.
        DialogUtils.dismissDialog(dialog);
        // 0 is the only success code; any other code and its message reach onAdShowFail unchanged.
        if (resultCode == 0) {
            manager.requestHostShowBanner(location, listener);
        } else {
            listener.onAdShowFail(resultCode, resultMsg);
        }
    }
}
