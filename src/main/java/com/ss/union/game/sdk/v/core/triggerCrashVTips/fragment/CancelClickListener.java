/*
 * Handles a tap on the cancel button of TriggerCrashTipsFragment by logging it, dismissing the
 * fragment with back, and then reporting failure through the fragment's callback, but only when
 * one was set.
 */
package com.ss.union.game.sdk.v.core.triggerCrashVTips.fragment;

import android.view.View;

import sdk.internal.game.lib.impl.common.util.log.Logger;

class CancelClickListener implements View.OnClickListener {

    final TriggerCrashTipsFragment fragment;

    CancelClickListener(TriggerCrashTipsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Logger.log("TriggerCrashTipsFragment", "click cancel");
        fragment.back();
        if (fragment.getCallback() != null) {
            fragment.getCallback().onFail();
        }
    }
}
