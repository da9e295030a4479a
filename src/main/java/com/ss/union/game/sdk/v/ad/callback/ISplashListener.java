package com.ss.union.game.sdk.v.ad.callback;

/**
 * Events of a splash ad. onJumpGamePage ends the splash: the game goes on to its main page.
 */
public interface ISplashListener {

    /**
     * The only event that tells the game to leave the splash.
     */
    void onJumpGamePage();

    void onAdSkip();

    void onAdShow();

    void onAdShowFail(int code, String msg);

    void onAdClosed();

    void onAdClicked();
}
