/*
 * Writes keep-alive messages through Logger under one fixed tag, so they can be filtered together.
 */
package com.ss.union.game.sdk.v.core.keepalive;

import sdk.internal.game.lib.impl.common.util.log.Logger;

public class KeepAliveLog {
    public static void log(String msg){
        Logger.log("KeepVAlive",msg);
    }
}
