package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import lib.sdk.impl.shared.core.base.module.debug.check.behaviour.observer.BehaviourCheckObserver;
import behaviour.check.model.BehaviourEvent;

class PanelLogObserver implements BehaviourCheckObserver {

    final BCSplitFragment panel;

    PanelLogObserver(BCSplitFragment f) {
        this.panel = f;
    }

    @Override
    public void onLogAdded(BehaviourEvent info) {
        // Only events with an error raise the unread count; every event is still added.
        if (info.error != null) {
            panel.unreadCount++;
            panel.countView.setText(String.valueOf(panel.unreadCount));
        }
        panel.logAdapter.addLog(info);
        // Follows new entries only while the user is at the bottom, so a user reading older lines
        // is not pulled away.
        if (panel.atBottom) {
            panel.logView.smoothScrollToPosition(panel.logAdapter.getCount() - 1);
        }
    }

    @Override
    public void onLogCleared() {
        panel.logAdapter.clearLogs();
        // Clearing the logs also resets the unread count and its label to 0.
        panel.unreadCount = 0;
        panel.countView.setText(String.valueOf(panel.unreadCount));
    }

    @Override
    public void onLogChanged() {
        panel.logAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLogRemoved(String eventId) {
        // The count drops only if the adapter really removed an entry with that id.
        if (panel.logAdapter.removeLog(eventId)) {
            panel.unreadCount--;
            panel.countView.setText(String.valueOf(panel.unreadCount));
        }
    }
}
