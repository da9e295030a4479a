/*
 * Closes the owning BCListFragment when its view is clicked, leaving any teardown to that
 * fragment's close method.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final BCListFragment fragment;

    CloseClickListener(BCListFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.close();
    }

}
