package com.ss.union.game.sdk.core.debug;

/**
 * Debug helpers for the game: SDK version and a background music test.
 */
public interface IDebugService {

    void playBackgroundMusic();

    void stopBackgroundMusic();

    String getSdkVersion();

    void showSdkVersion();
}
