package com.ss.union.game.sdk.core.applog;

import com.bytedance.applog.IOaidObserver;

/**
 * Moves an OAID callback onto the main thread; the Oaid may be null and is passed through as
 * is.
 */
class OaidLoadedTask implements Runnable {
    final AppLogManager.AppLogOaidObserver observer;
    final IOaidObserver.Oaid oaid;

    OaidLoadedTask(AppLogManager.AppLogOaidObserver observer, IOaidObserver.Oaid oaid) {
        this.observer = observer;
        this.oaid = oaid;
    }

    @Override
    public void run() {
        observer.handleOaid(oaid);
    }
}
