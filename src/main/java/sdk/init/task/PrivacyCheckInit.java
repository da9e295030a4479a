/*
 * Init task that loads the user id and finishes only when PrivacyCheckCallback receives the
 * result.
 */
package sdk.init.task;

import sdk.internal.game.lib.impl.common.util.task.InitTask;
import account.session.uid.UidManager;

public class PrivacyCheckInit extends InitTask {
    @Override
    public void execute() {
        UidManager.loadUid(new PrivacyCheckCallback(this));
    }
}
