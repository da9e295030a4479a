/*
 * Receives the storage permission result for log export. It either runs the panel's export again
 * or shows a toast saying storage permission is required.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import com.ss.union.game.sdk.core.base.init.callback.LGRequestPermissionCallback;

import internal.shared.base.lib.impl.common.utils.ToastManager;

import java.util.List;

class ExportPermissionCallback implements LGRequestPermissionCallback {

    final BCSplitFragment panel;

    ExportPermissionCallback(BCSplitFragment f) {
        this.panel = f;
    }

    @Override
    public void onRequestPermissionResult(List<String> success, List<String> fail) {
        // Any denied permission blocks the export, while a null or empty fail list lets exportLogs
        // run.
        if (fail != null && fail.size() > 0) {
            ToastManager.getInstance().show("信息导出需要存储权限");
        } else {
            panel.exportLogs();
        }
    }
}
