/*
 * Init task that asks the server for a fresh app id, sending the current one as "old" together
 * with a random uuid and a timestamp. It finishes right after enqueueing instead of waiting for
 * AppIdCallback.
 */
package sdk.init.task;

import java.util.UUID;

import sdk.internal.game.lib.impl.common.net.NetClient;
import sdk.internal.game.lib.impl.common.net.core.api.request.GetRequest;
import sdk.internal.game.lib.impl.common.util.task.InitTask;
import app.config.ApiPaths;
import sdk.internal.game.lib.impl.core.main.config.SdkInfo;
import sdk.internal.game.lib.impl.core.main.event.Analytics;

public class AppIdInit extends InitTask {
    private void requestAppId() {
        // The request event records the app id held before the request.
        Analytics.Tracker.logEvent("request_appid", SdkInfo.getAppId());
        String uuid = UUID.randomUUID().toString();
        // The timestamp is sent as decimal milliseconds.
        GetRequest req = (GetRequest)NetClient.get(ApiPaths.InitPaths.appIdPath).addParam("old", SdkInfo.getAppId()).addParam("uuid", uuid).addParam("timestamp", System.currentTimeMillis() + "");
        req.enqueue(new AppIdCallback(this, uuid));
    }

    @Override
    public void execute() {
        this.requestAppId();
        this.finish();
    }

    @Override
    public String toString() {
        return "AppIdInit";
    }
}
