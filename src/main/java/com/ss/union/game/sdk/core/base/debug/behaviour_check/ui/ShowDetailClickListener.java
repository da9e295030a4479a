/*
 * Routes a click to BCSplitFragment.openDetailList, so this view and ErrorListClickListener's view
 * open the same list.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.view.View;

class ShowDetailClickListener implements View.OnClickListener {

    final BCSplitFragment panel;

    ShowDetailClickListener(BCSplitFragment f) {
        this.panel = f;
    }

    @Override
    public void onClick(View v) {
        // Opens the detail list.
        panel.openDetailList();
    }

}
