package sdk.init.task;

import com.ss.union.game.sdk.v.core.triggerCrashVTips.fragment.TriggerCrashTipsFragment;

/**
 * Finishes the owner when OK is clicked.
 */
class CrashTipsCallback implements TriggerCrashTipsFragment.Callback {
    final AutoCrashInit owner;

    CrashTipsCallback(AutoCrashInit owner) {
        this.owner = owner;
    }

    @Override
    public void onOkClick() {
        this.owner.finish();
    }
}
