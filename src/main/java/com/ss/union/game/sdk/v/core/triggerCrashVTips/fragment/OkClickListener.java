/*
 * Forwards a tap on the ok button to the fragment's onOkClick, which starts the crash countdown.
 */
package com.ss.union.game.sdk.v.core.triggerCrashVTips.fragment;

import android.view.View;

class OkClickListener implements View.OnClickListener {

    final TriggerCrashTipsFragment fragment;

    OkClickListener(TriggerCrashTipsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onOkClick();
    }
}
