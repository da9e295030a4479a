/*
 * Logger listener that appends each message to the history adapter and keeps the list pinned to
 * the newest entry when the user was already at its bottom.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import com.ss.union.game.sdk.common.callback.ILogListener;

class LogForwarder implements ILogListener {
    final BCListFragment fragment;

    LogForwarder(BCListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void log(String TAG, String prefix, String msg) {
        // tab 3 is the log history tab
        boolean tailPosition = fragment.currentTab == BCListFragment.TAB_LOGS &&
                fragment.logListView.getLastVisiblePosition() == fragment.historyAdapter.getGroupCount() - 1;
        // With 10 entries and last visible position 9 on the history tab, the check passes, the
        // new entry becomes index 10 and the list jumps to it.
        fragment.historyAdapter.addLog(msg);
        if (tailPosition) {
            fragment.logListView.setSelection(fragment.historyAdapter.getGroupCount() - 1);
        }
    }
}
