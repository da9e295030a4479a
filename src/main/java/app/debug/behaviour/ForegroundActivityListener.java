/*
 * Runs once a non-blocked foreground activity exists. It shows the floating window on that
 * activity at 0,0, registers ActivityCreatedCallback so later activities get the window too, and
 * records a window-shown analytics event.
 */
package app.debug.behaviour;

import android.app.Activity;

import app.debug.behaviour.detection.DetectionToolReporter;

import sdk.internal.game.lib.impl.common.util.SdkLifecycle;

import com.ss.union.game.sdk.common.ui.floatview.FloatWindowManager;

class ForegroundActivityListener implements BehaviourCheck.ActivityListener {

    @Override
    public void onActivityReady(Activity activity) {
        FloatWindowManager.getInstance().show(BehaviourCheck.createFloatView(activity, 0, 0));
        activity.getComponentName().getClassName();
        SdkLifecycle.registerCallbacks(new ActivityCreatedCallback(this));
        DetectionToolReporter.reportWindowShown();
    }
}
