/*
 * Routes every ad message through Logger under one fixed tag so they can be filtered together.
 */
package com.ss.union.game.sdk.v.ad.log;

import sdk.internal.game.lib.impl.common.util.log.Logger;

public class AdLog {

    public final static String LOG_TAG = "摸摸鱼广告";

    public static void log(String msg){
        Logger.log(LOG_TAG,msg);
    }

}
