/*
 * Shows the sandbox-environment notice once an activity is ready. onReady builds a dialog with a
 * title, a message and one positive button. It shows the dialog through StandardFragmentDialog
 * with the RouteTarget given at construction.
 */
package com.ss.union.game.sdk.core.debug.sandbox;

import android.app.Activity;

import com.ss.union.game.sdk.core.base.dialog.fragment.StandardFragmentDialog;

import internal.shared.base.lib.impl.feature.core.dialog.config.DialogBuilder;
import lib.sdk.impl.shared.core.base.module.page.route.RouteTarget;

class SandboxDialogListener implements SandboxDialogUtil.ActivityReadyCallback {
    final RouteTarget callback;

    SandboxDialogListener(RouteTarget callback) {
        this.callback = callback;
    }

    @Override
    public void onReady(Activity activity) {
        final DialogBuilder dialogBuilder = new DialogBuilder();
        dialogBuilder.setTitle("沙盒环境")
                .setMessage("当前为沙盒环境，上线前请切换环境")
                .setPositiveButton("知道了");
        StandardFragmentDialog.show(dialogBuilder, callback);
    }
}
