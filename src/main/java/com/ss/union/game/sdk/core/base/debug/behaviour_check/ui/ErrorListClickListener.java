/*
 * Routes a click to BCSplitFragment.openDetailList, the same call ShowDetailClickListener makes,
 * so both views lead to one list.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.view.View;

class ErrorListClickListener implements View.OnClickListener {

    final BCSplitFragment panel;

    ErrorListClickListener(BCSplitFragment f) {
        this.panel = f;
    }

    @Override
    public void onClick(View v) {
        // The error count opens the detail list.
        panel.openDetailList();
    }

}
