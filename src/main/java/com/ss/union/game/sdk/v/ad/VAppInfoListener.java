/*
 * Whatever the result code, prints the app info through VGameAd, but only when the debug flag is
 * set.
 */
package com.ss.union.game.sdk.v.ad;

import game.ad.client.InitResultListener;
import game.ad.client.SdkInfo;

/**
 * v app信息处理类
 */
class VAppInfoListener implements InitResultListener {

    @Override
    public void onInitResult(int code, String msg) {
        if (SdkInfo.DEBUG) {
            VGameAd.printVAppInfo();
        }
    }
}
