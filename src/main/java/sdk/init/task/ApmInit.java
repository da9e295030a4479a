/*
 * Starts performance monitoring with the SDK ids, version info, a channel, and extra params copied
 * from the platform parameters. On a virtual machine a fixed value replaces the reported channel,
 * and the real channel is kept in the params.
 */
package sdk.init.task;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import sdk.internal.game.lib.impl.common.util.AppContext;
import sdk.internal.game.lib.impl.common.util.task.InitTask;
import sdk.internal.game.lib.impl.core.apm.ApmManager;
import sdk.internal.game.lib.impl.core.main.config.FeatureFlags;
import sdk.internal.game.lib.impl.core.main.config.SdkInfo;
import sdk.meta.PlatformParams;
import sdk.meta.DanJuanEnv;

public class ApmInit extends InitTask {
    @Override
    public void execute() {
        String channel = FeatureFlags.BehaviourCheckSwitch.getChannel();
        Map params = new HashMap();

        // Any failure while copying platform parameters is swallowed, leaving params empty or
        // partly filled, so monitoring still starts.
        try {
            Map platformParams = PlatformParams.buildParams();
            if (platformParams != null && platformParams.size() > 0) {
                Iterator iterator = platformParams.entrySet().iterator();

                while(iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    if (entry != null) {
                        params.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        } catch (Throwable e) {
        }

        // Example: channel "x" on a virtual machine is reported as "vapp", with GameEnv=vapp and
        // GameRealChannel=x added to params.
        if (DanJuanEnv.isVirtualMachine()) {
            params.put("GameEnv", "vapp");
            params.put("GameRealChannel", channel);
            channel = "vapp";
        }

        ApmManager.init(AppContext.getContext(), SdkInfo.getApmAppId(), SdkInfo.getApmKey(), app.config.SdkInfo.sdkVersionCode, app.config.SdkInfo.sdkVersionName, channel, params);
        this.finish();
    }

    @Override
    public String toString() {
        return "ApmInit";
    }
}
