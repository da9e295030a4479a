/*
 * Init task that starts the anti-addiction manager singleton and finishes synchronously, so the
 * next task runs right after init returns.
 */
package sdk.init.task;

import sdk.internal.game.lib.impl.common.util.task.InitTask;
import sdk.internal.game.lib.impl.core.antiaddiction.AntiAddictionManager;

public class AntiAddictionInit extends InitTask {
    @Override
    public void execute() {
        AntiAddictionManager.getInstance().init();
        this.finish();
    }

    @Override
    public String toString() {
        return "AntiAddictionInit";
    }
}
