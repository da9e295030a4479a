/*
 * Click handler for the tips dialog shown when the V app is not detected. Closing it reports error
 * 162701103, with a message saying the client was not found on the device. Nothing is reported
 * when the listener is null.
 */
package com.ss.union.game.sdk.v.ad.service;

import com.ss.union.game.sdk.v.ad.callback.IAdListener;
import com.ss.union.game.sdk.v.core.updateVTips.fragment.VAppNotSupportTipsFragment;

class NotDetectedTipsListener implements VAppNotSupportTipsFragment.OnItemClick {

    final AdServiceImpl service;
    final IAdListener listener;

    NotDetectedTipsListener(AdServiceImpl service, IAdListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void close() {
        if (this.listener != null) {
            this.listener.onError(162701103,
                    "未检测到设备安装摸摸鱼，请检查设备是否已安装最新版摸摸鱼");
        }
    }

}
