package com.ss.union.game.sdk.core.applog;

/**
 * Told the AppLog device id and install id once both are known; called once, then dropped.
 */
public interface AppLogIdUpdateListener {
    void onIdChanged(String did, String iid);
}
