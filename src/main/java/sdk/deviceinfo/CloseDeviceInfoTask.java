/*
 * Receives the network result of a device-info close request sent by
 * DeviceInfoServiceImpl.closeDeviceInfo and relays it to the caller's callback. The untyped
 * onFailure and onSuccess overrides cast the request to PostRequest and forward to typed
 * overloads. Those overloads run the base handling, record a logoff outcome, and then notify the
 * callback. On success the cached real-name data is also cleared.
 */
package sdk.deviceinfo;

import com.ss.union.game.sdk.core.deviceInfo.callback.ICloseDeviceInfoCallback;
import com.ss.union.game.sdk.core.realName.storage.RealNameCache;

import sdk.internal.game.lib.impl.common.net.core.api.request.PostRequest;
import sdk.internal.game.lib.impl.common.net.core.api.request.Request;
import sdk.internal.game.lib.impl.common.net.core.api.request.RequestCallback;
import sdk.internal.game.lib.impl.common.net.core.api.response.Response;

import org.json.JSONObject;

import sdk.logoff.LogoffReport;

class CloseDeviceInfoTask extends RequestCallback {

    final DeviceInfoServiceImpl owner;
    final ICloseDeviceInfoCallback callback;

    CloseDeviceInfoTask(DeviceInfoServiceImpl owner, ICloseDeviceInfoCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFailure(Request request, Response response) {
        onFailure((PostRequest) request, response);
    }

    @Override
    public void onSuccess(Request request, Response response) {
        onSuccess((PostRequest) request, response);
    }

    /**
     * Reports the failure before notifying the callback. The code and message come straight from
     * the response, and a null callback only skips the notification.
     */
    public void onFailure(PostRequest request, Response<JSONObject, PostRequest> response) {
        super.onFailure(request, response);
        LogoffReport.reportFail();
        if (callback != null) {
            callback.onFail(response.getCode(), response.getMessage());
        }
    }

    public void onSuccess(PostRequest request, Response<JSONObject, PostRequest> response) {
        super.onSuccess(request, response);
        LogoffReport.reportSuccess();
        // Cleared before the callback runs, so a caller reacting to success already sees the
        // real-name cache emptied.
        RealNameCache.clearRealNameCache();
        if (callback != null) {
            // optString yields an empty string when the body has no "message" key.
            String message = response.body.optString("message");
            callback.onSuccess(message);
        }
    }


}
