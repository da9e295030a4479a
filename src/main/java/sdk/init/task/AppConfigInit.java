/*
 * Init task that posts device capability info to the config endpoint. It leaves finishing to
 * AppConfigCallback, so the task completes only once the response or the failure arrives.
 */
package sdk.init.task;

import sdk.internal.game.lib.impl.common.net.NetClient;
import sdk.internal.game.lib.impl.common.net.core.api.request.PostRequest;
import sdk.internal.game.lib.impl.common.util.AppInfo;
import sdk.internal.game.lib.impl.common.util.task.InitTask;
import app.config.ApiPaths;
import sdk.internal.game.lib.impl.core.main.config.SdkInfo;

public class AppConfigInit extends InitTask {
    private void reportDeviceCapabilities() {
        int cpuFreqKhz = AppInfo.getCpuFreq();
        // Bytes to megabytes: 4294967296 bytes gives 4096.
        long ramMb = AppInfo.getTotalRam() / 1048576L;
        // cpu_freq is the reading divided by 1000 with integer truncation, for example 2400500
        // becomes 2400.
        PostRequest req = (PostRequest)NetClient.post(ApiPaths.CONFIG_PATH).addParam("sup_record_screen", "1").addNumberParam("ram_mem", ramMb).addNumberParam("cpu_freq", cpuFreqKhz / 1000).addParam("appID", SdkInfo.getAppId());
        req.enqueue(new AppConfigCallback(this));
    }

    @Override
    public void execute() {
        this.reportDeviceCapabilities();
    }

    @Override
    public String toString() {
        return "AppConfigInit";
    }
}
