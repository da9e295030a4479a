/*
 * Runnable posted by showOrDefer that runs the same check again, so a deferred listener is retried
 * every second until an activity is ready.
 */
package com.ss.union.game.sdk.core.debug.sandbox;

class ShowDialogTask implements Runnable {
    final SandboxDialogUtil.ActivityReadyCallback listener;

    ShowDialogTask(SandboxDialogUtil.ActivityReadyCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            SandboxDialogUtil.showOrDefer(listener);
        } catch (Exception e) {

        }
    }
}
