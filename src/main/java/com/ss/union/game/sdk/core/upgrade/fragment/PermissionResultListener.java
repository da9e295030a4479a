/*
 * Receives the storage permission result that startUpdate requests, and starts the download task
 * only when nothing was denied. The task is identified by the fragment's urlHash together with the
 * package hash and package name. If any permission is denied, this class starts no task.
 */
package com.ss.union.game.sdk.core.upgrade.fragment;

import com.ss.union.game.sdk.core.base.init.callback.LGRequestPermissionCallback;

import java.util.List;

import lg.game.sdk.inner.lib.common.download.AppDownloader;

class PermissionResultListener implements LGRequestPermissionCallback {

    final AppUpgradeFragment fragment;
    final long packageHash;
    final String packageName;
    PermissionResultListener(AppUpgradeFragment fragment, long packageHash, String packageName) {
        this.fragment = fragment;
        this.packageHash = packageHash;
        this.packageName = packageName;
    }

    @Override
    public void onRequestPermissionResult(List<String> grantedList, List<String> deniedList) {

        // A null or empty denied list counts as all permissions granted.
        if (deniedList == null || deniedList.size() <= 0) {


            AppDownloader.startTask(
                    fragment.getActivity(),
                    fragment.urlHash,
                    packageHash,
                    0L,
                    -1L,
                    "",
                    packageName
            );
        }
    }
}
