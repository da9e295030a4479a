package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.view.View;

import behaviour.check.BehaviourCheckProvider;

class DetailCloseClickListener implements View.OnClickListener {

    final BCLogDetailFragment detailFragment;

    DetailCloseClickListener(BCLogDetailFragment f) {
        this.detailFragment = f;
    }

    @Override
    public void onClick(View v) {
        // Closes the fragment first, then tells the provider which event id was closed.
        detailFragment.close();
        BehaviourCheckProvider.getInstance().dismissEvent(detailFragment.eventId);
    }
}
