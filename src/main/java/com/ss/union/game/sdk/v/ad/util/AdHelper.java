package com.ss.union.game.sdk.v.ad.util;

import android.content.Context;

import com.ss.union.game.sdk.v.core.keepalive.KeepAliveHelper;

import sdk.meta.DanJuanEnv;

/**
 * Ad start-up work after the ad client's init: outside the virtual environment the game binds the
 * V host app's keep-alive service, so a later ad finds the host running.
 */
public class AdHelper {

    public static void init(Context context) {
        // Inside the virtual environment this does nothing. The bind result is ignored either way.
        if (!DanJuanEnv.isVirtualMachine()) {
            KeepAliveHelper.newInstance().tryBindService(context);
        }
    }
}
