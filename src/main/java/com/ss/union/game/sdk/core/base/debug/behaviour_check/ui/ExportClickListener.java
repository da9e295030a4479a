package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.view.View;

class ExportClickListener implements View.OnClickListener {

    final BCSplitFragment panel;

    ExportClickListener(BCSplitFragment f) {
        this.panel = f;
    }

    @Override
    public void onClick(View v) {
        // Calls export directly, with no permission request first.
        panel.export();
    }

}
