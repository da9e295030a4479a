/*
 * Handles the forced update button: reports the click, then starts the update with isInstallHide
 * true so the dialog stays open to show progress.
 */
package com.ss.union.game.sdk.core.upgrade.fragment;

import android.view.View;

import update.report.UpdateReport;

class ForceUpdateClickListener implements View.OnClickListener{


    final AppUpgradeFragment fragment;

    ForceUpdateClickListener(AppUpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UpdateReport.reportForcedClick();
        AppUpgradeFragment.requestUpdate(fragment, true);
    }
}
