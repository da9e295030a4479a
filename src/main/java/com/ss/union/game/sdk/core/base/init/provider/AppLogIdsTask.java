/*
 * Reads the device, install, session and user unique ids from AppLog and passes them to
 * SdkInitializer.notifyInitSuccess.
 */
package com.ss.union.game.sdk.core.base.init.provider;

import com.bytedance.applog.AppLog;

class AppLogIdsTask implements Runnable {
    final AppLogInitListener owner;

    AppLogIdsTask(AppLogInitListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SdkInitializer.notifyInitSuccess(AppLog.getDid(), AppLog.getIid(), AppLog.getSsid(), AppLog.getUserUniqueID());
    }
}
