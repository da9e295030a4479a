/*
 * Handles the optional update button: reports acceptance, then starts the update with
 * isInstallHide false, which closes the dialog.
 */
package com.ss.union.game.sdk.core.upgrade.fragment;

import android.view.View;

import update.report.UpdateReport;

class UpdateClickListener implements View.OnClickListener{


    final AppUpgradeFragment fragment;

    UpdateClickListener(AppUpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UpdateReport.reportNonForcedYes();
        AppUpgradeFragment.requestUpdate(fragment, false);
    }
}
