package com.ss.union.game.sdk.core.applog;

/**
 * Carries an onIdLoaded callback's values so the observer handles them on the main thread
 * instead of the SDK's thread.
 */
class IdLoadedTask implements Runnable {
    final AppLogManager.AppLogDataObserver observer;
    final String did;
    final String iid;
    final String ssid;

    IdLoadedTask(AppLogManager.AppLogDataObserver observer, String did, String iid, String ssid) {
        this.observer = observer;
        this.did = did;
        this.iid = iid;
        this.ssid = ssid;
    }

    @Override
    public void run() {
        observer.handleIdLoaded(did, iid, ssid);
    }
}
