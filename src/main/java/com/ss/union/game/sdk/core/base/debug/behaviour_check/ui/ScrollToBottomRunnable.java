/*
 * Smoothly scrolls the panel's log list to the last adapter row, the same scroll PanelLogObserver
 * makes for new events.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

class ScrollToBottomRunnable implements Runnable {

    final BCSplitFragment panel;

    ScrollToBottomRunnable(BCSplitFragment f) {
        this.panel = f;
    }

    @Override
    public void run() {
        panel.logListView.smoothScrollToPosition(panel.adapter.getCount() - 1);
    }

}
