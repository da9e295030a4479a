package com.ss.union.game.sdk.v.ad.fragment;

import android.view.View;

/**
 * Exit button of AdInitFailTipsFragment: closes the tip, then tells the callback.
 */
class AdInitFailExitListener implements View.OnClickListener {

    final AdInitFailTipsFragment fragment;

    AdInitFailExitListener(AdInitFailTipsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tip is left before the callback runs, and it is left even when no callback is set.
        fragment.back();
        if (fragment.getCallback() != null) {
            fragment.getCallback().onExit();
        }
    }
}
