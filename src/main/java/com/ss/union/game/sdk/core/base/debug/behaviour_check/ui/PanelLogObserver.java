/*
 * Mirrors provider events into the split panel: rows are added to or removed from its adapter, and
 * the error count and its text view change together. The list follows new rows while atBottom is
 * set. It writes BCSplitFragment fields directly, so the adapter and views must exist before
 * events arrive.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import lib.sdk.impl.shared.core.base.module.debug.check.behaviour.observer.BehaviourCheckObserver;
import behaviour.check.model.BehaviourEvent;

class PanelLogObserver implements BehaviourCheckObserver {

    final BCSplitFragment panel;

    PanelLogObserver(BCSplitFragment f) {
        this.panel = f;
    }

    @Override
    public void onEventAdded(BehaviourEvent info) {
        // Every event becomes a row, but only one with an error raises the count.
        if (info.error != null) {
            panel.errorCount++;
            panel.errorCountView.setText(String.valueOf(panel.errorCount));
        }
        panel.adapter.addItem(info);
        if (panel.atBottom) {
            panel.logListView.smoothScrollToPosition(panel.adapter.getCount() - 1);
        }
    }

    @Override
    public void onReset() {
        panel.adapter.clearItems();
        panel.errorCount = 0;
        panel.errorCountView.setText(String.valueOf(panel.errorCount));
    }

    @Override
    public void onDispose() {
        panel.adapter.notifyDataSetChanged();
    }

    @Override
    public void onEventRemoved(String eventId) {
        if (panel.adapter.removeItem(eventId)) {
            panel.errorCount--;
            panel.errorCountView.setText(String.valueOf(panel.errorCount));
        }
    }
}
