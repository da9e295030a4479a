/*
 * Keeps the panel's atBottom flag in step with the list position, and PanelLogObserver reads that
 * flag to auto-scroll on new events.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.widget.AbsListView;

class LogScrollListener implements AbsListView.OnScrollListener {

    final BCSplitFragment panel;

    LogScrollListener(BCSplitFragment f) {
        this.panel = f;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The at-bottom flag (atBottom) is updated only when scrolling stops, not during a fling.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // With 20 rows, last visible position 19 sets true and 18 sets false; an empty list
            // compares -1 with -1, so it sets true.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                panel.atBottom = true;
            } else {
                panel.atBottom = false;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }


}
