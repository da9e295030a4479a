package com.ss.union.game.sdk.core.realName.request;

import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

import game.sdk.lib.base.internal.common.net.http.api.request.JsonRequest;
import game.sdk.lib.base.internal.common.net.http.api.request.JsonRequestCallback;
import game.sdk.lib.base.internal.common.net.http.api.response.ApiResponse;

import org.json.JSONObject;

/**
 * Handles the device identity submission. It has the same mapping as RealNameQueryHandler and
 * caches nothing itself.
 */
class RealNameAuthHandler extends JsonRequestCallback {

    final LGRealNameCallback callback;

    RealNameAuthHandler(LGRealNameCallback callback) {
        this.callback = callback;
    }

    public void onError(JsonRequest req, ApiResponse<JSONObject, JsonRequest> retError) {
        super.onError(req, retError);
        if (callback != null) {
            callback.onFail(retError.getCode(), retError.getMessage());
        }
    }

    public void onSuccess(JsonRequest req, ApiResponse<JSONObject, JsonRequest> retOK) {
        super.onSuccess(req, retOK);
        if (callback != null) {
            JSONObject data = retOK.body.optJSONObject("data");
            if (data != null) {
                // Missing booleans default to false, so a sparse response reports not validated
                // and not adult.
                callback.onSuccess(
                        data.optBoolean("has_identify_validated"),
                        data.optBoolean("is_adult")
                );
            } else {
                // The code 10007 differs from the number shown in the message text; both values
                // are kept as they are.
                callback.onFail(10007, "网络请求失败，请重试(100017)");
            }
        }
    }

}
