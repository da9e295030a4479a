/*
 * Shows AppDownloader events in the upgrade dialog; startUpdate attaches it only for the forced
 * path. A start event clears the bar and the size text, and active events switch to the progress
 * panel and write the megabyte counts and the percent. A failure switches to the failure panel;
 * the remaining events only log. The total size is rounded and cached once in totalSize, and later
 * updates reuse it.
 */
package com.ss.union.game.sdk.core.upgrade.fragment;

import java.math.BigDecimal;
import java.math.RoundingMode;

import lg.game.sdk.inner.lib.common.download.DownloadInfo;
import lg.game.sdk.inner.lib.common.download.DownloadListener;
import sdk.internal.game.lib.impl.common.util.log.Logger;

class DownloadProgressListener implements DownloadListener {


    final AppUpgradeFragment fragment;

    DownloadProgressListener(AppUpgradeFragment fragment) {
        this.fragment = fragment;
        this.totalSize = 0f;
    }

    @Override
    public void onDownloadStart() {
        Logger.log(AppUpgradeFragment.TAG ,"DownloadListenerForBtn onDownloadStart ");

        fragment.progressBar.setProgress(0);
        fragment.progressSizeView.setText("");

    }

    @Override
    public void onIdle() {
        Logger.log(AppUpgradeFragment.TAG ,"onIdle");
    }

    @Override
    public void onInstalled(DownloadInfo info) {
        Logger.log(AppUpgradeFragment.TAG ,"DownloadListenerForBtn onInstalled");
    }

    @Override
    public void onDownloadPaused(DownloadInfo info, int percent) {
        Logger.log(AppUpgradeFragment.TAG ,"DownloadListenerForBtn onDownloadPaused");
    }

    @Override
    public void onDownloadFailed(DownloadInfo info) {
        Logger.log(AppUpgradeFragment.TAG ,"DownloadListenerForBtn onDownloadFailed");

        fragment.showFailure();
    }


    @Override
    public void onDownloadActive(DownloadInfo info, int percent) {
        Logger.log(AppUpgradeFragment.TAG ,"DownloadListenerForBtn onDownloadActive percent:" + percent);

        fragment.showProgress();

        float curSize = 0;

        if (info != null) {
            // Total is computed on the first event with info and retried while it is still 0, for
            // example if totalBytes was reported as 0.
            if (totalSize == 0) {
                // Bytes to megabytes, e.g. 52428800 / 1024 / 1024 = 50.0.
                totalSize = roundToOneDecimal(info.totalBytes / 1024.0f / 1024.0f);
            }
            curSize = roundToOneDecimal(info.currentBytes / 1024.0f / 1024.0f);
        }

        // The size text is written only after a positive total is known; the percent is applied
        // either way.
        if (totalSize > 0) {
            fragment.progressSizeView.setText(curSize + "MB/" + totalSize + "MB");
        }
        fragment.progressBar.setProgress(percent);
    }



    private float totalSize;


    //保留1位小数
    private float roundToOneDecimal(float num) {
        // Rounds half-up to one decimal place, e.g. 3.16 becomes 3.2 and 3.14 becomes 3.1.
        BigDecimal bd = new BigDecimal(num);
        bd = bd.setScale(1, RoundingMode.HALF_UP);
        return bd.floatValue();
    }

    @Override
    public void onDownloadFinished(DownloadInfo info) {
        Logger.log(AppUpgradeFragment.TAG ,"DownloadListenerForBtn onDownloadFinished");
    }

}
