package sdk.init.task;

import com.ss.union.game.sdk.v.core.triggerCrashVTips.fragment.TriggerCrashTipsFragment;

import sdk.internal.game.lib.impl.common.util.task.InitTask;
import sdk.internal.game.lib.impl.core.main.init.option.SdkOptions;

/**
 * Finishing waits for the crash tips to be cancelled (OK counts down to a test crash) when they
 * are enabled.
 */
public class AutoCrashInit extends InitTask {
    @Override
    public void execute() {
        if (SdkOptions.Holder.crashTips.isEnabled()) {
            TriggerCrashTipsFragment.show(new CrashTipsCallback(this));
        } else {
            this.finish();
        }

    }

    @Override
    public String toString() {
        return "AutoCrashInit";
    }
}
