/*
 * Handles the response to the account identity verification request. Unlike the device handlers,
 * it writes the parsed flags into the user session through UserStore before it notifies the
 * caller.
 */
package com.ss.union.game.sdk.core.realName.request;

import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

import account.session.UserStore;
import sdk.internal.game.lib.impl.common.net.core.api.request.PostRequest;
import sdk.internal.game.lib.impl.common.net.core.api.request.RequestCallback;
import sdk.internal.game.lib.impl.common.net.core.api.response.Response;

import org.json.JSONObject;

class RealNameVerifyHandler extends RequestCallback<JSONObject, PostRequest> {

    final LGRealNameCallback callback;

    RealNameVerifyHandler(LGRealNameCallback callback) {
        this.callback = callback;
    }

    public void onFailure(PostRequest req, Response<JSONObject, PostRequest> retError) {
        super.onFailure(req, retError);
        if (callback != null) {
            callback.onFail(retError.getCode(), retError.getMessage());
        }
    }

    public void onSuccess(PostRequest req, Response<JSONObject, PostRequest> retOK) {
        super.onSuccess(req, retOK);
        // Parsing and the session update happen even when callback is null, so the stored state
        // changes whether or not anyone listens.
        JSONObject data = retOK.body.optJSONObject("data");
        if (data != null) {
            boolean realNameValid = data.optBoolean("has_identify_validated");
            boolean adult = data.optBoolean("is_adult");
            // The values are stored before the callback runs, so code that reacts to the callback
            // reads the new values from UserStore.
            UserStore.updateUserVerification(realNameValid, adult);
            if (callback != null) {
                callback.onSuccess(realNameValid, adult);
            }
        } else {
            // When there is no data object, the session is left unchanged and failure 10007 is
            // reported.
            if (callback != null) {
                callback.onFail(10007, "网络请求失败，请重试(100017)");
            }
        }
    }
}
