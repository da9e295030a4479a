/*
 * Close handler for the tips dialog used when the V app version is too low. Closing reports error
 * 162701104 with a message asking the user to upgrade the client. The report is skipped when no
 * listener was given.
 */
package com.ss.union.game.sdk.v.ad.service;

import com.ss.union.game.sdk.v.ad.callback.IAdListener;
import com.ss.union.game.sdk.v.core.updateVTips.fragment.VAppNotSupportTipsFragment;

class VersionTooLowTipsListener implements VAppNotSupportTipsFragment.OnItemClick {

    final AdServiceImpl service;
    final IAdListener listener;

    VersionTooLowTipsListener(AdServiceImpl service, IAdListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void close() {
        if (this.listener != null) {
            this.listener.onError(162701104,
                    "摸摸鱼客户端版本过低，请先升级摸摸鱼客户端");
        }
    }

}
