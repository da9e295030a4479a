/*
 * Switches the list fragment to its TAB_LOGS tab on click, through BCListFragment.switchTab.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.view.View;

class FourthTabClickListener implements View.OnClickListener {

    final BCListFragment fragment;

    FourthTabClickListener(BCListFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.switchTab(BCListFragment.TAB_LOGS);
    }

}
