/*
 * Receives the network result of a device privacy-info query sent by
 * DeviceInfoServiceImpl.queryDevicePrivacyInfo and passes it to the caller's callback. On success,
 * the response's "data" object is extended with app information by AppInfoHelper and delivered as
 * a JSON string. On failure, the response code and message are passed through unchanged.
 */
package sdk.deviceinfo;

import com.ss.union.game.sdk.core.deviceInfo.callback.IQueryDevicePrivacyInfoCallback;
import com.ss.union.game.sdk.core.deviceInfo.common.AppInfoHelper;

import sdk.internal.game.lib.impl.common.net.core.api.request.PostRequest;
import sdk.internal.game.lib.impl.common.net.core.api.request.Request;
import sdk.internal.game.lib.impl.common.net.core.api.request.RequestCallback;
import sdk.internal.game.lib.impl.common.net.core.api.response.Response;

import org.json.JSONObject;

class QueryPrivacyInfoTask extends RequestCallback {

    final DeviceInfoServiceImpl owner;
    final IQueryDevicePrivacyInfoCallback callback;

    QueryPrivacyInfoTask(DeviceInfoServiceImpl owner, IQueryDevicePrivacyInfoCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFailure(Request request, Response response) {
        // The casts route the untyped callbacks to the JSON overloads below and assume the request
        // is always a PostRequest.
        onFailure((PostRequest) request, response);
    }

    @Override
    public void onSuccess(Request request, Response response) {
        onSuccess((PostRequest) request, response);
    }

    /**
     * Runs the base failure handling first. With a null callback the result is dropped without any
     * log.
     */
    public void onFailure(PostRequest request, Response<JSONObject, PostRequest> response) {
        super.onFailure(request, response);
        if (callback != null) {
            callback.onFail(response.getCode(), response.getMessage());
        }
    }

    public void onSuccess(PostRequest request, Response<JSONObject, PostRequest> response) {
        super.onSuccess(request, response);
        if (callback != null) {
            // optJSONObject returns null when "data" is absent or is not a JSON object. What gets
            // serialized is the value returned by insertAppInfoToJsonObject, not this one.
            JSONObject responseResult = response.body.optJSONObject("data");
            responseResult = AppInfoHelper.insertAppInfoToJsonObject(responseResult);
            callback.onQuerySuccess(responseResult.toString());
        }
    }


}
