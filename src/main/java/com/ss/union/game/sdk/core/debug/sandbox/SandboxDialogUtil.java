/*
 * Entry point for the sandbox notice. show wraps the RouteTarget in a SandboxDialogListener and
 * tries to display it. showOrDefer waits for a top activity that is not the splash screen, posting
 * ShowDialogTask one second later until one appears.
 */
package com.ss.union.game.sdk.core.debug.sandbox;

import android.app.Activity;

import sdk.common.utils.ThreadUtils;
import sdk.internal.game.lib.impl.common.util.SdkLifecycle;
import lib.sdk.impl.shared.core.base.module.page.route.RouteTarget;

public class SandboxDialogUtil {

    private static void wrapAndShow(RouteTarget callback) {
        showOrDefer(new SandboxDialogListener(callback));
    }

    public static void show(RouteTarget callback) {
        wrapAndShow(callback);
    }

    interface ActivityReadyCallback {
        void onReady(Activity activity);
    }

    // Retries after a second while there is no activity or the splash screen is in front
    static void showOrDefer(ActivityReadyCallback listener) {
        Activity activity = SdkLifecycle.getTopActivity();
        // The splash check is a substring test on the activity class name, so any class under that
        // package defers the dialog. There is no retry limit, so this repeats each second until
        // the condition clears.
        if (activity == null || activity.getComponentName().getClassName().contains("com.ss.union.game.sdk.core.splashEffect")) {
            ThreadUtils.postDelayed(new ShowDialogTask(listener), 1000L);
            return;
        }

        listener.onReady(activity);
    }
}
