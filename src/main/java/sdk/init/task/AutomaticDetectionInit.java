/*
 * Init task that starts environment checks only in debug mode and finishes immediately either way,
 * without waiting for the checks to complete.
 */
package sdk.init.task;

import com.ss.union.game.sdk.core.debug.check.EnvChecker;

import sdk.internal.game.lib.impl.common.util.task.InitTask;
import sdk.internal.game.lib.impl.core.main.config.FeatureFlags;

public class AutomaticDetectionInit extends InitTask {
    @Override
    public void execute() {
        if (FeatureFlags.BehaviourCheckSwitch.isDebug()) {
            EnvChecker.start();
        }

        this.finish();
    }

    @Override
    public String toString() {
        return "AutomaticDetectionInit";
    }
}
