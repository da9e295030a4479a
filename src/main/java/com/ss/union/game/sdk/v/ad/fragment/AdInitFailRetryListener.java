package com.ss.union.game.sdk.v.ad.fragment;

import android.view.View;

/**
 * Retry button of AdInitFailTipsFragment: closes the tip, then tells the callback.
 */
class AdInitFailRetryListener implements View.OnClickListener {

    final AdInitFailTipsFragment fragment;

    AdInitFailRetryListener(AdInitFailTipsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tip is left first, so the retry starts with the tip already gone, callback or not.
        fragment.back();
        if (fragment.getCallback() != null) {
            fragment.getCallback().onRetry();
        }
    }
}
