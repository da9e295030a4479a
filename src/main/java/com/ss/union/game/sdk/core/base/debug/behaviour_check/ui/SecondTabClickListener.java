/*
 * Switches the list fragment to its TAB_SDK_PARAMS tab on click, with BCListFragment.switchTab
 * doing the switching.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener {

    final BCListFragment fragment;

    SecondTabClickListener(BCListFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.switchTab(BCListFragment.TAB_SDK_PARAMS);
    }

}
