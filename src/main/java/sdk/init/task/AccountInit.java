/*
 * Init task that loads the account component and then marks itself finished at once, so the chain
 * does not wait on it.
 */
package sdk.init.task;

import sdk.internal.game.lib.impl.common.util.task.InitTask;
import sdk.applog.bootstrap.AccountComponentLoader;

public class AccountInit extends InitTask {
    @Override
    public void execute() {
        AccountComponentLoader.init();
        this.finish();
    }

    @Override
    public String toString() {
        return "AccountInit";
    }
}
