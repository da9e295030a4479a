/*
 * Observer that mirrors BehaviourCheckProvider events into the list fragment's error adapter and
 * then refreshes the empty view for whichever tab is current.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import behaviour.check.model.BehaviourEvent;
import lib.sdk.impl.shared.core.base.module.debug.check.behaviour.observer.BehaviourCheckObserver;

class LogDataCallback implements BehaviourCheckObserver {
    final BCListFragment fragment;

    LogDataCallback(BCListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEventAdded(BehaviourEvent event) {
        // Events without an error are skipped, and a null adapter means the callback arrived
        // before initData created it.
        if (fragment.logAdapter != null && null != event.error) {
            fragment.logAdapter.addError(event);
        }
        fragment.updateEmptyState(fragment.currentTab);
    }

    @Override
    public void onReset() {
        if (fragment.logAdapter != null) {
            fragment.logAdapter.clearErrors();
        }
        fragment.updateEmptyState(fragment.currentTab);
    }

    @Override
    public void onDispose() {
        fragment.logAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEventRemoved(String eventId) {
        if (fragment.logAdapter != null) {
            fragment.logAdapter.removeError(eventId);
        }
    }
}
