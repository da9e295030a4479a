/*
 * Handles the response to the device identity submission sent by RealNameRequests.submitIdentity
 * and turns it into a real-name success or failure on the given callback. It only parses and
 * forwards, and stores nothing locally.
 */
package com.ss.union.game.sdk.core.realName.request;

import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

import sdk.internal.game.lib.impl.common.net.core.api.request.PostRequest;
import sdk.internal.game.lib.impl.common.net.core.api.request.RequestCallback;
import sdk.internal.game.lib.impl.common.net.core.api.response.Response;

import org.json.JSONObject;

class RealNameAuthHandler extends RequestCallback<JSONObject, PostRequest> {

    final LGRealNameCallback callback;

    RealNameAuthHandler(LGRealNameCallback callback) {
        this.callback = callback;
    }

    public void onFailure(PostRequest req, Response<JSONObject, PostRequest> retError) {
        // Base handling always runs first, and a null callback makes both outcomes no-ops beyond
        // that.
        super.onFailure(req, retError);
        if (callback != null) {
            callback.onFail(retError.getCode(), retError.getMessage());
        }
    }

    public void onSuccess(PostRequest req, Response<JSONObject, PostRequest> retOK) {
        super.onSuccess(req, retOK);
        if (callback != null) {
            // Flags missing from data default to false through optBoolean, and a body without a
            // data object is reported as failure code 10007.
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
