/*
 * Drives a loop of dialogs. run checks the owner's stored answer and then shows the agree dialog.
 * The disagree button goes through confirm, and both of confirm's buttons call run again, so the
 * loop ends only through the agree button or an earlier agreement. When no live activity is found,
 * control goes back to the owner to start again once an activity is ready. Each step logs its own
 * analytics event.
 */
package sdk.init.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import internal.shared.base.lib.impl.common.utils.ToastManager;
import sdk.init.event.PrivacyEventKeys;
import sdk.internal.game.lib.impl.common.util.PreferenceStore;
import sdk.internal.game.lib.impl.common.util.SdkLifecycle;
import sdk.internal.game.lib.impl.core.main.event.Analytics;

/**
 * Shows the privacy prompt over the game unless the player agreed at an earlier start. Agreeing
 * is saved and lets init go on; disagreeing asks again through a confirm dialog, and init waits
 * until the player agrees.
 */
class PrivacyPromptRunnable implements Runnable {
    /**
     * The file and key written on agree; for the check at the start of run to see that answer, the
     * owner's isPrivacyAgreed has to read this same pair.
     */
    static final String PREFS = "lg_init_config";
    static final String KEY_AGREED = "key_is_agree_privacy_policy";

    final PrivacyPolicyInit owner;

    PrivacyPromptRunnable(PrivacyPolicyInit owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Checked again on each re-entry from confirm, so an agreement saved in the meantime ends
        // the loop.
        if (owner.isPrivacyAgreed()) {
            owner.postContinuation();
            return;
        }
        Activity activity = SdkLifecycle.getTopActivity();
        // A finishing activity is treated like no activity: the prompt is handed back to the owner
        // rather than shown.
        if (activity == null || activity.isFinishing()) {
            owner.startWhenActivityReady();
            return;
        }
        Analytics.onEvent(PrivacyEventKeys.privacyShow, null);
        // Not cancelable, so back and outside touches can't dismiss it; the two buttons are the
        // only ways out.
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("请阅读并同意《用户协议》与《隐私政策》后进入游戏。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Analytics.onEvent(PrivacyEventKeys.clickAgree, null);
                        // Stored before postContinuation, so the saved answer is in place before
                        // init proceeds.
                        PreferenceStore.get(PREFS).putBoolean(KEY_AGREED, true);
                        owner.postContinuation();
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Analytics.onEvent(PrivacyEventKeys.clickDisagree, null);
                        // Disagreeing does not end init; it opens the confirm step instead.
                        confirm();
                    }
                })
                .show();
    }

    private void confirm() {
        Activity activity = SdkLifecycle.getTopActivity();
        // Looked up again because the top activity may have changed while the first dialog was
        // showing.
        if (activity == null || activity.isFinishing()) {
            owner.startWhenActivityReady();
            return;
        }
        Analytics.onEvent(PrivacyEventKeys.confirmShow, null);
        new AlertDialog.Builder(activity)
                .setTitle("温馨提示")
                .setMessage("需同意隐私政策后才能进入游戏。")
                .setCancelable(false)
                .setPositiveButton("返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Analytics.onEvent(PrivacyEventKeys.clickReturnPrivacy, null);
                        // Re-enters run, which re-checks agreement and then shows the privacy
                        // prompt again.
                        run();
                    }
                })
                .setNegativeButton("仍不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Analytics.onEvent(PrivacyEventKeys.clickStillDisagree, null);
                        Analytics.onEvent(PrivacyEventKeys.toastShow, null);
                        ToastManager.getInstance().show("需同意隐私政策后才能进入游戏");
                        // The prompt comes back after the toast as well, so repeated disagreement
                        // keeps the player in this loop.
                        run();
                    }
                })
                .show();
    }
}
