/*
 * Init task that posts app and device details to the privacy endpoint, and PrivacyConfigCallback
 * passes the result back through dispatchPrivacyResult. When the result is agree, the task waits
 * for a top activity, registering a one-shot ActivityCreatedCallback if there is none yet, and
 * then runs PrivacyPromptRunnable on the main thread. Any other result posts PrivacyInitRunnable
 * to finish the task on the main thread.
 */
package sdk.init.task;

import sdk.internal.game.lib.impl.common.net.NetClient;
import sdk.internal.game.lib.impl.common.net.core.api.request.PostRequest;
import sdk.internal.game.lib.impl.common.util.AppInfo;
import sdk.common.utils.ThreadUtils;
import sdk.internal.game.lib.impl.common.util.PreferenceStore;
import sdk.internal.game.lib.impl.common.util.SdkLifecycle;
import sdk.internal.game.lib.impl.common.util.task.InitTask;
import app.config.ApiPaths;

public class PrivacyPolicyInit extends InitTask {
    // Lets the privacy request callback hand its result back to this task.
    static void dispatchPrivacyResult(PrivacyPolicyInit owner, boolean isAgree) {
        owner.handlePrivacyResult(isAgree);
    }

    private void reportDeviceInfo() {
        ((PostRequest) NetClient.post(ApiPaths.PrivacyPaths.privacyPath).addParam("device_platform", "android").addParam("package", AppInfo.getPackageName()).addParam("version_name", AppInfo.getVersionName()).addNumberParam("version_code", AppInfo.getVersionCode())).enqueue(new PrivacyConfigCallback(this));
    }

    private void registerActivityCallback() {
        SdkLifecycle.registerCallbacks(new ActivityCreatedCallback(this));
    }

    /**
     * Finishing is posted to the main thread instead of being done inline, so the task always ends
     * on that thread.
     */
    final void postContinuation() {
        ThreadUtils.runOnMainThread(new PrivacyInitRunnable(this));
    }

    /**
     * Reads the agreed flag from PrivacyPromptRunnable's preferences; any error while reading
     * counts as not agreed.
     */
    final boolean isPrivacyAgreed() {
        try {
            return PreferenceStore.get(PrivacyPromptRunnable.PREFS).getBoolean(PrivacyPromptRunnable.KEY_AGREED, false);
        } catch (Throwable e) {
            return false;
        }
    }

    public void startWhenActivityReady() {
        // With no top activity yet, the work is deferred until an activity is created, and
        // ActivityCreatedCallback then calls this method again.
        if (SdkLifecycle.getTopActivity() == null) {
            this.registerActivityCallback();
        } else {
            ThreadUtils.runOnMainThread(new PrivacyPromptRunnable(this));
        }

    }

    @Override
    public void execute() {
        // execute only sends the request and does not finish; finishing happens later, on the
        // result path.
        this.reportDeviceInfo();
    }

    private void handlePrivacyResult(boolean isAgree) {
        if (isAgree) {
            this.startWhenActivityReady();
        } else {
            this.postContinuation();
        }

    }

    @Override
    public String toString() {
        return "PrivacyPolicyInit";
    }
}
