package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.view.View;

class ExportClickListener implements View.OnClickListener {

    final BCSplitFragment panel;

    ExportClickListener(BCSplitFragment f) {
        this.panel = f;
    }

    @Override
    public void onClick(View v) {
        // exportLogs asks for the storage permission first when it is missing.
        panel.exportLogs();
    }

}
