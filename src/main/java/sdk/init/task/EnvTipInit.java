/*
 * Init task that finishes at once outside sandbox mode. In sandbox mode it shows the sandbox
 * dialog and finishes only when EnvTipCallback sees that dialog close.
 */
package sdk.init.task;

import com.ss.union.game.sdk.core.debug.sandbox.SandboxDialogUtil;

import sdk.internal.game.lib.impl.common.util.task.InitTask;
import sdk.internal.game.lib.impl.core.main.config.FeatureFlags;

public class EnvTipInit extends InitTask {
    @Override
    public void execute() {
        if (!FeatureFlags.BehaviourCheckSwitch.isSandbox()) {
            this.finish();
        } else {
            SandboxDialogUtil.show(new EnvTipCallback(this));
        }

    }

    @Override
    public String toString() {
        return "EnvTipInit";
    }
}
