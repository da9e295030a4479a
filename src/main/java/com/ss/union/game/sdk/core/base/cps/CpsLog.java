/*
 * Logging helpers for the CPS code under the LGCPS tag: e always logs, the d forms log only while
 * Logger.isDebug() is true, and forceE logs and then throws while debug logging is on, so a bad
 * value stops the app during testing.
 */
package com.ss.union.game.sdk.core.base.cps;

import sdk.internal.game.lib.impl.common.util.log.Logger;

public class CpsLog {

    private static String TAG = "LGCPS";
    private static String PREFIX = TAG + ":";

    private static boolean isShowLog() {
        return Logger.isDebug();
    }

    public static void e(String msg) {
        Logger.logWithTag(TAG, msg);
    }

    public static void e(String tag, String msg) {
        // A caller-supplied tag gets the message prefixed with LGCPS: so the entry still shows it
        // came from CPS code.
        Logger.logWithTag(tag, PREFIX + msg);
    }

    public static void d(String msg) {
        if(isShowLog()){
            Logger.logWithTag(TAG, msg);
        }
    }

    public static void d(String tag, String msg) {
        if(isShowLog()){
            Logger.logWithTag(tag, PREFIX+msg);
        }
    }

    public static void d(String tag, String msg, Exception e){
        if(isShowLog()) {
            e.printStackTrace();
            Logger.logWithTag(tag, PREFIX + msg + " " + e.getMessage());
        }
    }

    public static void forceE(String msg) {
        e(msg);
        if(isShowLog()){
            throw new RuntimeException(msg);
        }
    }
}
