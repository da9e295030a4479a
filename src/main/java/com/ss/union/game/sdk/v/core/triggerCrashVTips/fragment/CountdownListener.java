/*
 * Receives ticks from the countdown that the ok button starts and passes each remaining time to
 * the fragment's toast. When the timer finishes it re-enables both buttons, hides the toast and
 * throws.
 */
package com.ss.union.game.sdk.v.core.triggerCrashVTips.fragment;

import android.util.Log;
import android.view.View;

import internal.sdk.core.base.common.framework.utils.CountdownTimer;

class CountdownListener implements CountdownTimer.TimerListener{

    final TriggerCrashTipsFragment fragment;

    CountdownListener(TriggerCrashTipsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onTick(long time) {
        // Disables ok on every tick, even though showCountdown also disables both buttons.
        fragment.okButton.setEnabled(false);
        Log.e("test123", "time: " + time);
        fragment.showCountdown(time);
    }

    @Override
    public void onFinish() {
        // The buttons and toast are restored before the throw, because nothing after the throw
        // runs.
        fragment.setButtonsEnabled(true);
        fragment.toastContainer.setVisibility(View.GONE);
        // Deliberate crash once the countdown ends
        throw new NullPointerException("test crash");
    }
}
