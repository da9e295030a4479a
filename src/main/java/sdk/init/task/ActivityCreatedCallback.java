/*
 * One-shot lifecycle listener for PrivacyPolicyInit that retries its start when the first activity
 * is created.
 */
package sdk.init.task;

import android.app.Activity;
import android.os.Bundle;

import sdk.internal.game.lib.impl.common.util.SdkLifecycle;

class ActivityCreatedCallback extends SdkLifecycle.ActivityCallbacks {
    final PrivacyPolicyInit owner;

    ActivityCreatedCallback(PrivacyPolicyInit owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        // Removed before calling back, so a later activity cannot start the owner a second time.
        SdkLifecycle.unregisterCallbacks(this);
        this.owner.startWhenActivityReady();
    }
}
