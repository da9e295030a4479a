/*
 * Init task that shows an upgrade dialog built from the upgrade info in SDK options, at most once
 * per day unless the upgrade is forced. It finishes at once when there is no URL or when a tip was
 * already shown today; otherwise it finishes when UpgradeCallback sees confirm or cancel.
 */
package sdk.init.task;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.ss.union.game.sdk.core.base.init.bean.GameSDKOption;
import com.ss.union.game.sdk.core.upgrade.fragment.AppUpgradeFragment;

import sdk.internal.game.lib.impl.common.util.PreferenceStore;
import sdk.internal.game.lib.impl.common.util.task.InitTask;
import sdk.internal.game.lib.impl.core.main.init.option.SdkOptions;
import update.report.UpdateReport;

public class AppUpgradeInit extends InitTask {
    @Override
    public void execute() {
        GameSDKOption.UpgradeInfo upgradeInfo = SdkOptions.Holder.Upgrade.info;
        this.handleUpgrade(upgradeInfo);
    }

    private void handleUpgrade(GameSDKOption.UpgradeInfo info) {
        if (info != null && !TextUtils.isEmpty(info.url)) {
            // -1 means a tip has never been shown.
            long lastTipTime = PreferenceStore.getInstance().getLong("key_app_upgrade_tip_time", -1L);
            // Example: a non-forced tip shown this morning is skipped this afternoon and shown
            // again tomorrow, while a forced tip is shown on every run.
            if (!info.forceUpgrade && lastTipTime >= 0L && DateUtils.isToday(lastTipTime)) {
                this.finish();
            } else {
                // The time is saved before the dialog opens, so the once-a-day limit holds even if
                // the dialog is never answered.
                PreferenceStore.getInstance().putLong("key_app_upgrade_tip_time", System.currentTimeMillis());
                UpdateReport.reportRequest();
                AppUpgradeFragment.show(info.title, info.message, info.url, info.targetVersion, info.forceUpgrade, new UpgradeCallback(this));
            }
        } else {
            this.finish();
        }
    }

    @Override
    public String toString() {
        return "AppUpgradeInit";
    }
}
