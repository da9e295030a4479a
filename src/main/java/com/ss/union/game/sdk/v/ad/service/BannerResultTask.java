/*
 * Maps one host banner result code to one banner-listener callback, run on the main thread.
 */
package com.ss.union.game.sdk.v.ad.service;

import com.ss.union.game.sdk.v.ad.bean.BannerAdResult;

class BannerResultTask implements Runnable {
    final BannerPlayCallback callback;
    final int resultCode;
    final String resultMsg;

    BannerResultTask(BannerPlayCallback callback, int resultCode, String resultMsg) {
        this.callback = callback;
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
    }

    @Override
    public void run() {
        // 30000 means closed, 30001 clicked and 30002 shown; any other code is treated as a
        // failure.
        if (resultCode == 30000) {
            callback.listener.onAdClosed();
        } else if (resultCode == 30001) {
            callback.listener.onAdClicked();
        } else if (resultCode == 30002) {
            BannerAdResult bannerAdResult = new BannerAdResult();
            bannerAdResult.location = callback.location;
            // On a show, the host's message carries the request id.
            bannerAdResult.requestId = resultMsg;
            callback.listener.onAdShow(bannerAdResult);
        } else if (resultCode == -3) {
            // -3：宿主版本不支持Banner广告，提示升级摸摸鱼客户端
            callback.listener.onAdShowFail(162701104, "摸摸鱼客户端版本过低，请先升级摸摸鱼客户端");
        } else {
            // Any other code passes through unchanged, with the host's message.
            callback.listener.onAdShowFail(resultCode, resultMsg);
        }
    }
}
