package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.view.View;

class ClearLogClickListener implements View.OnClickListener {

    final BCSplitFragment panel;

    ClearLogClickListener(BCSplitFragment f) {
        this.panel = f;
    }

    @Override
    public void onClick(View v) {
        // Opens the detail list; this listener does not clear logs itself.
        panel.openDetailList();
    }

}
