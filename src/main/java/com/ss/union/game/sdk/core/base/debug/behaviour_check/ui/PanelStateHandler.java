/*
 * Handles panel state messages on the given looper, collapsing an expanded panel back to the
 * normal dock on its own side.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

class PanelStateHandler extends Handler {

    final BCSplitFragment panel;

    PanelStateHandler(BCSplitFragment f, Looper l) {
        super(l);
        this.panel = f;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        // Only message 99 is handled; it collapses the panel on the side already set in state.
        if (msg.what == BCSplitFragment.MSG_HIDE) {
            // Normal and other dock states match no case, so a hide message for a panel that is
            // already collapsed does nothing.
            switch (panel.dockSide) {
                case LEFT_EXPEND: {
                    panel.dockLeftNormal();
                    break;
                }
                case RIGHT_EXPEND: {
                    panel.dockRightNormal();
                    break;
                }
            }
        }
    }
}
