package com.ss.union.game.sdk.core.debug.sandbox;

import android.app.Activity;

import com.ss.union.game.sdk.core.base.dialog.fragment.StandardFragmentDialog;

import internal.shared.base.lib.impl.feature.core.dialog.config.DialogBuilder;
import sdk.game.platform.lib.core.biz.service.dialog.callback.DialogModel;

/**
 * Shows the sandbox warning dialog once a usable activity is available.
 */
class SandboxDialogListener implements SandboxDialogUtil.ActivityReadyCallback {
    final DialogModel callback;

    SandboxDialogListener(DialogModel callback) {
        this.callback = callback;
    }

    @Override
    public void onReady(Activity activity) {
        final DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.title("沙盒环境")
                .message("当前为沙盒环境，上线前请切换环境")
                .confirmText("知道了");
        StandardFragmentDialog.show(dialogBuilder, callback);
    }
}
