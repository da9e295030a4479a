/*
 * Lifecycle callback that adds the behaviour-check floating window, at the top-left, to each newly
 * created activity whose class name contains no blocked entry. ForegroundActivityListener
 * registers it after the first window has been shown.
 */
package app.debug.behaviour;

import android.app.Activity;
import android.os.Bundle;

import sdk.internal.game.lib.impl.common.util.SdkLifecycle;

import com.ss.union.game.sdk.common.ui.floatview.FloatWindowManager;

class ActivityCreatedCallback extends SdkLifecycle.ActivityCallbacks {

    final ForegroundActivityListener owner;

    ActivityCreatedCallback(ForegroundActivityListener owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        if (!BehaviourCheck.isBlockedClass(activity.getComponentName().getClassName())) {
            FloatWindowManager.getInstance().show(BehaviourCheck.createFloatView(activity, 0, 0));
        }
    }

}
