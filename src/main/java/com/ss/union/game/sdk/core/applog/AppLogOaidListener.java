package com.ss.union.game.sdk.core.applog;

/**
 * Told the device's OAID once AppLog has it; called once, then dropped.
 */
public interface AppLogOaidListener {
    void onOaidLoaded(String oaid);
}
