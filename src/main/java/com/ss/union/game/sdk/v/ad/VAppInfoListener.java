package com.ss.union.game.sdk.v.ad;

import lg.vapp.ad.client.AdInit;
import lg.vapp.ad.client.VAppBridge;

/**
 * v app信息处理类
 */
class VAppInfoListener implements AdInit.InitCallback {

    @Override
    public void onInitResult(int i, String s) {
        // App info is printed only in debug builds of the bridge, whatever the init result code.
        if (VAppBridge.isDebug()) {
            VGameAd.printVAppInfo();
        }
    }
}
