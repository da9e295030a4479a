/*
 * Handles the optional dialog's cancel button: reports the refusal, closes the dialog, then calls
 * the callback's onConfirm if a callback is set.
 */
package com.ss.union.game.sdk.core.upgrade.fragment;

import android.view.View;

import update.report.UpdateReport;

class CancelClickListener implements View.OnClickListener {

    final AppUpgradeFragment fragment;

    CancelClickListener(AppUpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        UpdateReport.reportNonForcedNo();
        fragment.back();
        if (fragment.getCallback() != null) {
            fragment.getCallback().onConfirm();
        }
    }
}
