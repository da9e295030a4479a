/*
 * Wraps BCSplitFragment.applyDock as a Runnable so the current dock can be reapplied from a posted
 * task.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

class RefreshRunnable implements Runnable {

    final BCSplitFragment panel;

    RefreshRunnable(BCSplitFragment f) {
        this.panel = f;
    }

    @Override
    public void run() {
        panel.applyDock();
    }

}
