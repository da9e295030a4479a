package com.ss.union.game.sdk.core.upgrade.fragment;

import android.view.View;

/**
 * Retries a failed forced download from the failure view.
 */
class RetryClickListener implements View.OnClickListener {

    final AppUpgradeFragment fragment;

    RetryClickListener(AppUpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Progress goes up before the new request, replacing the failure view even if the answer
        // comes at once.
        fragment.showProgress();
        AppUpgradeFragment.requestUpdate(fragment, true);
    }
}
