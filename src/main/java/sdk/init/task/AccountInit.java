package sdk.init.task;

import sdk.internal.game.lib.impl.common.util.task.InitTask;
import sdk.internal.game.lib.impl.core.main.service.AccountService;

/**
 * Initializes the account service, then finishes straight away.
 */
public class AccountInit extends InitTask {
    @Override
    public void execute() {
        AccountService.init();
        this.finish();
    }

    @Override
    public String toString() {
        return "AccountInit";
    }
}
