/*
 * Switches the list fragment to its TAB_LOG tab on click, with BCListFragment.switchTab doing the
 * switching.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.view.View;

class FirstTabClickListener implements View.OnClickListener {

    final BCListFragment fragment;

    FirstTabClickListener(BCListFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.switchTab(BCListFragment.TAB_LOG);
    }

}
