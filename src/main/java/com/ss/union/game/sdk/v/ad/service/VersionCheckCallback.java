/*
 * Handles the init result that gates showing an ad. The progress dialog is dismissed first in
 * every case. Success goes on to requestHostShowAd, and failure is routed by the V app SDK
 * version, either to the update tips or to the caller's onError.
 */
package com.ss.union.game.sdk.v.ad.service;

import android.app.Dialog;

import com.ss.union.game.sdk.v.ad.callback.IAdListener;
import com.ss.union.game.sdk.v.ad.utils.VAppVersionChecker;
import game.ad.client.AdManager;
import game.ad.client.InitResultListener;
import sdk.meta.DanJuanEnv;
import sdk.common.utils.DialogUtils;

class VersionCheckCallback implements InitResultListener {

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
        DialogUtils.dismissDialog(dialog);
        if (code == 0) {
            service.requestHostShowAd(adStyle,listener);
        } else {
            // an outdated V app client gets the update tips instead of the error
            int vAppVersionCode = AdManager.getSdkVersion();
            if (vAppVersionCode < VAppVersionChecker.MIN_VERSION_CODE) {
                service.remindUpdateVApp(adStyle,listener);
            } else {
                boolean isInV = DanJuanEnv.isVirtualMachine();
                // Outside the virtual machine a second floor of 11620 applies. A version that
                // passes MIN_VERSION_CODE but is below 11620 still gets update tips there, while
                // inside the virtual machine it falls through to onError.
                if (!isInV && vAppVersionCode < 11620) {
                    service.remindUpdateVApp(adStyle,listener);
                } else {
                    // Only a failure with a new enough client reaches the caller, and only when a
                    // listener was given.
                    if (this.listener != null) {
                        this.listener.onError(code, msg);
                    }
                }
            }
        }
    }

}
