/*
 * Runnable that always throws a NullPointerException, crashing whichever thread runs it.
 */
package com.ss.union.game.sdk.v.core;

class CrashTestRunnable implements Runnable {

    @Override
    public void run() {
        throw new NullPointerException("test crash");
    }
}
