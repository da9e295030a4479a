/*
 * Asks BCSplitFragment to post its hide message when clicked. PanelStateHandler turns MSG_HIDE
 * into a collapse to the normal dock.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.view.View;

class CollapseClickListener implements View.OnClickListener {

    final BCSplitFragment panel;

    CollapseClickListener(BCSplitFragment f) {
        this.panel = f;
    }

    @Override
    public void onClick(View v) {
        // Collapses the panel on its side.
        panel.postHideMessage();
    }

}
