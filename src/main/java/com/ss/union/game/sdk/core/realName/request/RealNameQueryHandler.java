/*
 * Handles the response to the device real-name status query from
 * RealNameRequests.queryDeviceRealName. The result reaches the game through
 * DeviceRealNameCallbackAdapter, which logs it and forwards it.
 */
package com.ss.union.game.sdk.core.realName.request;

import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

import sdk.internal.game.lib.impl.common.net.core.api.request.PostRequest;
import sdk.internal.game.lib.impl.common.net.core.api.request.RequestCallback;
import sdk.internal.game.lib.impl.common.net.core.api.response.Response;

import org.json.JSONObject;

class RealNameQueryHandler extends RequestCallback<JSONObject, PostRequest> {

    final LGRealNameCallback callback;

    RealNameQueryHandler(LGRealNameCallback callback) {
        this.callback = callback;
    }

    public void onFailure(PostRequest req, Response<JSONObject, PostRequest> retError) {
        super.onFailure(req, retError);
        if (callback != null) {
            // The server's code and message pass through unchanged.
            callback.onFail(retError.getCode(), retError.getMessage());
        }
    }

    public void onSuccess(PostRequest req, Response<JSONObject, PostRequest> retOK) {
        super.onSuccess(req, retOK);
        if (callback != null) {
            // For example, data {"has_identify_validated":true} with no is_adult gives
            // onSuccess(true, false), and a body with no data gives onFail(10007, ...).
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
