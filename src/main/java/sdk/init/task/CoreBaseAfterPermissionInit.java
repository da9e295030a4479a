/*
 * Init task that loads runtime config, then starts the network extension and the network service
 * with the SDK key, and finishes synchronously. It reads the context and SDK key that
 * SdkInitializer.initialize stores.
 */
package sdk.init.task;

import sdk.internal.game.lib.impl.common.net.extension.NetExtension;
import sdk.internal.game.lib.impl.common.net.service.NetService;
import sdk.internal.game.lib.impl.common.util.AppContext;
import sdk.internal.game.lib.impl.common.util.task.InitTask;
import sdk.internal.game.lib.impl.core.main.config.RuntimeConfig;
import sdk.internal.game.lib.impl.core.main.config.SdkInfo;

public class CoreBaseAfterPermissionInit extends InitTask {
    @Override
    public void execute() {
        RuntimeConfig.load();
        NetExtension.init(AppContext.getContext(), SdkInfo.getSdkKey());
        NetService.init(AppContext.getContext(), SdkInfo.getSdkKey());
        this.finish();
    }

    @Override
    public String toString() {
        return "CoreBaseAfterPermissionInit";
    }
}
