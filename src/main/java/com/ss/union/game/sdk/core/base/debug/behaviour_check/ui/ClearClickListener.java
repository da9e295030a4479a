/*
 * Clears the recorded behaviour-check events when clicked on the list screen.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.view.View;

import behaviour.check.BehaviourCheckProvider;

class ClearClickListener implements View.OnClickListener {

    final BCListFragment fragment;

    ClearClickListener(BCListFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        // Observers of the provider, such as PanelLogObserver, handle this reset in onReset.
        BehaviourCheckProvider.getInstance().reset();
    }

}
