/*
 * Init task that boots app log and finishes only when the app log manager reports an id change to
 * AppLogIdListener; until then the task stays open.
 */
package sdk.init.task;

import com.ss.union.game.sdk.core.applog.AppLogManager;

import sdk.internal.game.lib.impl.common.util.task.InitTask;
import sdk.applog.bootstrap.AppLogBootstrap;

public class AppLogInit extends InitTask {
    @Override
    public void execute() {
        AppLogBootstrap.init();
        AppLogManager.getInstance().registerIdUpdateListener(new AppLogIdListener(this));
    }

    @Override
    public String toString() {
        return "AppLogInit";
    }
}
