package sdk.deviceinfo;

import com.ss.union.game.sdk.core.deviceInfo.callback.IQueryDevicePrivacyInfoCallback;
import com.ss.union.game.sdk.core.deviceInfo.common.AppInfoHelper;

import common.net.request.BaseRequest;
import game.sdk.lib.base.internal.common.net.http.api.request.JsonRequest;
import sdk.internal.game.lib.impl.common.net.core.api.request.RequestCallback;
import common.net.response.ResponseModel;

import org.json.JSONObject;

/**
 * Adapts the generic request callback to the privacy-info query callback.
 */
class QueryPrivacyInfoTask extends RequestCallback {

    final DeviceInfoServiceImpl owner;
    final IQueryDevicePrivacyInfoCallback callback;

    QueryPrivacyInfoTask(DeviceInfoServiceImpl owner, IQueryDevicePrivacyInfoCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFailure(BaseRequest request, ResponseModel models) {
        // The casts route the untyped callbacks to the JSON overloads below and assume the request
        // is always a JsonRequest.
        onFailure((JsonRequest) request, models);
    }

    @Override
    public void onSuccess(BaseRequest request, ResponseModel models) {
        onSuccess((JsonRequest) request, models);
    }

    public void onFailure(JsonRequest request, ResponseModel<JSONObject, JsonRequest> models) {
        super.onFailure(request, models);
        if (callback != null) {
            callback.onFail(models.getCode(), models.getMessage());
        }
    }

    public void onSuccess(JsonRequest request, ResponseModel<JSONObject, JsonRequest> models) {
        super.onSuccess(request, models);
        if (callback != null) {
            // optJSONObject returns null when "data" is absent or not an object; the result is
            // handed to AppInfoHelper as is.
            JSONObject responseResult = models.body.optJSONObject("data");
            responseResult = AppInfoHelper.insertAppInfoToJsonObject(responseResult);
            // Throws if the helper returns null, after super.onSuccess has already run.
            callback.onQuerySuccess(responseResult.toString());
        }
    }


}
