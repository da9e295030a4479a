/*
 * Plugs into the AppLog SDK as its ILogger and discards every message and throwable it receives.
 */
package com.ss.union.game.sdk.core.applog;

import com.bytedance.applog.ILogger;

class AppLogLogger implements ILogger {
    final AppLogManager manager;

    AppLogLogger(AppLogManager manager) {
        this.manager = manager;
    }

    @Override
    public void log(String msg, Throwable throwable) {
        //do nothing
    }
}
