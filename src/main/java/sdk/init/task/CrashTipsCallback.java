package sdk.init.task;

import com.ss.union.game.sdk.v.core.triggerCrashVTips.fragment.TriggerCrashTipsFragment;

/**
 * Finishes the owner when the crash tips are cancelled or fail to show.
 */
class CrashTipsCallback implements TriggerCrashTipsFragment.Callback {
    final AutoCrashInit owner;

    CrashTipsCallback(AutoCrashInit owner) {
        this.owner = owner;
    }

    @Override
    public void onFail() {
        this.owner.finish();
    }
}
