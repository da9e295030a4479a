package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.view.View;

class PanelToggleClickListener implements View.OnClickListener {

    final BCSplitFragment panel;

    PanelToggleClickListener(BCSplitFragment f) {
        this.panel = f;
    }

    @Override
    public void onClick(View v) {
        // Only the two normal (collapsed) states expand; any other state ignores the click.
        switch (panel.dockSide) {
            case LEFT_NORMAL: {
                panel.dockLeftExpanded();
                break;
            }
            case RIGHT_NORMAL: {
                panel.dockRightExpanded();
                break;
            }
        }
    }

}
