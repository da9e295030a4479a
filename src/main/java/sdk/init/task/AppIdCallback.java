/*
 * Handles the result of AppIdInit's app id request. A response whose message is "success" has its
 * data saved as the new app id and logged. A failure logs an error event carrying the stack trace
 * and the request's uuid. Neither path finishes the owner, because AppIdInit already finishes
 * itself after enqueueing.
 */
package sdk.init.task;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import sdk.internal.game.lib.impl.common.net.core.api.request.GetRequest;
import sdk.internal.game.lib.impl.common.net.core.api.request.Request;
import sdk.internal.game.lib.impl.common.net.core.api.request.RequestCallback;
import sdk.internal.game.lib.impl.common.net.core.api.response.Response;
import sdk.internal.game.lib.impl.core.main.config.SdkInfo;
import sdk.internal.game.lib.impl.core.main.event.Analytics;

class AppIdCallback extends RequestCallback {
    final AppIdInit owner;
    /**
     * The uuid sent with the request, reused as the error event's value so that a failure can be
     * matched to its request.
     */
    final String uuid;

    AppIdCallback(AppIdInit owner, String uuid) {
        this.owner = owner;
        this.uuid = uuid;
    }

    @Override
    public void onFailure(Request request, Response response) {
        // Forwards to the typed overload by casting to GetRequest, which matches what AppIdInit
        // sends.
        this.onFailure((GetRequest)request, response);
    }

    @Override
    public void onSuccess(Request request, Response response) {
        this.onSuccess((GetRequest)request, response);
    }

    public void onFailure(GetRequest request, Response<JSONObject, GetRequest> response) {
        super.onFailure(request, response);
        Map<String, Object> params = new HashMap<>();
        // Log.getStackTraceString returns empty text for a null throwable, so a failure with no
        // error still logs an event.
        params.put("error_mgs", Log.getStackTraceString(response.error));
        Analytics.Tracker.logEventDetail("request_appid_error", this.uuid, null, 0, 0L, "", params);
    }

    public void onSuccess(GetRequest request, Response<JSONObject, GetRequest> response) {
        super.onSuccess(request, response);
        // Any other message, a null response or a null body leaves the stored app id untouched.
        if (response != null && response.body != null && "success".equals(response.body.optString("message"))) {
            String appId = response.body.optString("data");
            SdkInfo.saveAppId(appId);
            Analytics.Tracker.logEvent("get_appid", appId);
        }

    }
}
