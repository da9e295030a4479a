/*
 * Handles the detail screen's back button by checking the fragment's showClose flag: when it is
 * set the fragment is closed, otherwise back is called.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.view.View;

class DetailBackClickListener implements View.OnClickListener {

    final BCLogDetailFragment detailFragment;

    DetailBackClickListener(BCLogDetailFragment f) {
        this.detailFragment = f;
    }

    @Override
    public void onClick(View v) {
        if (detailFragment.showClose) {
            detailFragment.close();
        } else {
            detailFragment.back();
        }
    }
}
