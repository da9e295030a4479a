package com.ss.union.game.sdk.core.applog;

/**
 * Carries onRemoteIdGet values, old and new did, iid and ssid, onto the main thread; they
 * only reach the log there.
 */
class IdChangedTask implements Runnable {
    final AppLogManager.AppLogDataObserver observer;
    final boolean changed;
    final String did;
    final String newDid;
    final String iid;
    final String newIid;
    final String ssid;
    final String newSsid;

    IdChangedTask(AppLogManager.AppLogDataObserver observer, boolean changed, String did, String newDid, String iid, String newIid, String ssid, String newSsid) {
        this.observer = observer;
        this.changed = changed;
        this.did = did;
        this.newDid = newDid;
        this.iid = iid;
        this.newIid = newIid;
        this.ssid = ssid;
        this.newSsid = newSsid;
    }

    @Override
    public void run() {
        observer.handleIdChanged(changed, did, newDid, iid, newIid, ssid, newSsid);
    }
}
