package sdk.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import sdk.internal.game.lib.impl.common.util.SdkLifecycle;

/**
 * The loading dialog shown while the SDK waits on something.
 */
public class DialogUtils {

    /**
     * Shows a non-cancelable loading dialog over the top activity; null when no activity is
     * shown. Call on the main thread.
     */
    public static ProgressDialog showLoadingDialog() {
        Activity activity = SdkLifecycle.getTopActivity();
        // A finishing activity can no longer take a window, so no dialog is shown and callers must
        // handle null.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("加载中...");
        // Back cannot close it, so the caller must call dismissDialog.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /** Dismisses the dialog if it is showing; null is ignored. */
    public static void dismissDialog(Dialog dialog) {
        // Skips dialogs already dismissed, so calling it twice is harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
