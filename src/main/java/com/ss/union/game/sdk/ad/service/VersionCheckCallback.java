package com.ss.union.game.sdk.ad.service;

import android.app.Dialog;

import com.ss.union.game.sdk.v.ad.callback.IAdListener;
import lib.vapp.ad.client.AdCallbacks;
import lib.vapp.ad.client.AdClient;
import lib.game.sdk.union.core.service.module.env.VAppEnv;
import sdk.common.utils.DialogUtils;

/**
 * Handles the init result taken before playing. Success plays the ad, and failure picks between
 * update tips and an error.
 */
class VersionCheckCallback implements AdCallbacks.InitResultListener {

    final AdServiceImpl service;
    final Dialog dialog;
    final int adStyle;
    final IAdListener listener;

    VersionCheckCallback(AdServiceImpl service, Dialog dialog, int adStyle, IAdListener listener) {
        this.service = service;
        this.dialog = dialog;
        this.adStyle = adStyle;
        this.listener = listener;
    }

    @Override
    public void onInitResult(int code, String msg) {
        // The dialog is dismissed first on every path.
        DialogUtils.dismiss(dialog);
        if (code == 0) {
            service.playAd(adStyle,listener);
        } else {
            // an outdated V app client gets the update tips instead of the error
            int vAppVersionCode = AdClient.getVAppVersionCode();
            // Versions below 10900 always get the update tips.
            if (vAppVersionCode < 10900) {
                service.showUpdateVAppTips(adStyle,listener);
            } else {
                boolean isInV = VAppEnv.isVirtualMachine();
                // Versions from 10900 up to 11619 get the update tips only outside the virtual
                // environment.
                if (!isInV && vAppVersionCode < 11620) {
                    service.showUpdateVAppTips(adStyle,listener);
                } else {
                    // Otherwise the init error is passed on, if there is a listener.
                    if (this.listener != null) {
                        this.listener.onError(code, msg);
                    }
                }
            }
        }
    }

}
