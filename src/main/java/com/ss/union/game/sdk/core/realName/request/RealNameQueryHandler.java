package com.ss.union.game.sdk.core.realName.request;

import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

import game.sdk.lib.base.internal.common.net.http.api.request.JsonRequest;
import game.sdk.lib.base.internal.common.net.http.api.request.JsonRequestCallback;
import game.sdk.lib.base.internal.common.net.http.api.response.ApiResponse;

import org.json.JSONObject;

/**
 * Handles the device real-name query. Missing JSON fields read as false through optBoolean.
 */
class RealNameQueryHandler extends JsonRequestCallback {

    final LGRealNameCallback callback;

    RealNameQueryHandler(LGRealNameCallback callback) {
        this.callback = callback;
    }

    public void onError(JsonRequest req, ApiResponse<JSONObject, JsonRequest> retError) {
        super.onError(req, retError);
        if (callback != null) {
            // A null callback means results are ignored after the base class has handled them.
            callback.onFail(retError.getCode(), retError.getMessage());
        }
    }

    public void onSuccess(JsonRequest req, ApiResponse<JSONObject, JsonRequest> retOK) {
        super.onSuccess(req, retOK);
        if (callback != null) {
            // A success response without a "data" object is turned into failure 10007.
            JSONObject data = retOK.body.optJSONObject("data");
            if (data != null) {
                callback.onSuccess(
                        data.optBoolean("has_identify_validated"),
                        data.optBoolean("is_adult")
                );
            } else {
                callback.onFail(10007, "网络请求失败，请重试(100017)");
            }
        }
    }
}
