/*
 * Init task with no work of its own; it finishes as soon as it runs, so the chain moves straight
 * on.
 */
package sdk.init.task;

import sdk.internal.game.lib.impl.common.util.task.InitTask;

public class PayInit extends InitTask {
    @Override
    public void execute() {
        this.finish();
    }

    @Override
    public String toString() {
        return "PayInit";
    }
}
