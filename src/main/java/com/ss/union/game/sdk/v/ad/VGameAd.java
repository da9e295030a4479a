/*
 * Entry point of the ad module: getAdService returns the shared service implementation. The
 * private init starts the ad initializer with a VAppInfoListener and then initializes the helper
 * with the same context. printVAppInfo is package-private so that listener can log the app's
 * package name and version after init in debug builds.
 */
package com.ss.union.game.sdk.v.ad;

import android.content.Context;

import com.playgame.buyout.chapterad.bean.MmyAppInfo;
import com.ss.union.game.sdk.v.ad.init.AdInitializer;
import com.ss.union.game.sdk.v.ad.service.AdServiceImpl;
import com.ss.union.game.sdk.v.ad.service.IVGameAdService;
import com.ss.union.game.sdk.v.ad.log.AdLog;

import game.ad.client.AdManager;

public class VGameAd {

    public static IVGameAdService getAdService() {
        return AdServiceImpl.getInstance();
    }

    private static void init(Context ctx) {
        // The listener is registered here, so its debug printout runs only as part of this
        // initializer's result.
        new AdInitializer(0).init(ctx, new VAppInfoListener());
        com.ss.union.game.sdk.v.ad.util.AdHelper.init(ctx);
    }

    /**
     * 控制台打印VApp信息
     */
    static void printVAppInfo() {
        // Catching Throwable keeps a failure to read the app info to a log line instead of an
        // exception reaching the init callback.
        try {
            MmyAppInfo appInfo = AdManager.getAppInfo();
            if (appInfo != null) {
                AdLog.log("v app info：" + appInfo.getPackageName() + " VersionName "
                        + appInfo.getVersionName() + " VersionCode " + appInfo.getVersionCode());
            } else {
                AdLog.log("get v app info null");
            }
        } catch (Throwable t) {
            AdLog.log("get v app info fail " + t.getMessage());
        }
    }

}
