/*
 * Adapts the network library's callback to a DetectListener. A failed request becomes onError with
 * the response code and message. On success, the "data" object is parsed into a DetectResponse and
 * delivered through onSuccess.
 */
package com.ss.union.game.sdk.core.debug.check.request;

import com.ss.union.game.sdk.core.debug.check.request.model.DetectResponse;

import sdk.internal.game.lib.impl.common.net.core.api.request.PostRequest;
import sdk.internal.game.lib.impl.common.net.core.api.request.RequestCallback;
import sdk.internal.game.lib.impl.common.net.core.api.response.Response;

import org.json.JSONObject;

class DetectRequestCallback extends RequestCallback<JSONObject, PostRequest> {
    final DetectClient client;
    /**
     * May be null, in which case results are dropped after the base class calls.
     */
    final DetectListener listener;
    DetectRequestCallback(DetectClient client,DetectListener listener){
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onFailure(PostRequest request, Response<JSONObject, PostRequest> result) {
        // The base class handling runs before the listener is told.
        super.onFailure(request, result);
        if(listener!=null) listener.onError(result.getCode(),result.getMessage());

    }

    @Override
    public void onSuccess(PostRequest request, Response<JSONObject, PostRequest> result) {
        super.onSuccess(request, result);
        if(listener!=null) {
            DetectResponse response = new DetectResponse();
            // A body without a "data" object is no detect result and goes to onError.
            JSONObject data = result.body.optJSONObject("data");
            if (data == null) {
                listener.onError(result.getCode(), result.getMessage());
                return;
            }
            // The data object is turned back into text because parseJson takes a string; parse
            // errors are caught inside it, so a response left with default fields still reaches
            // onSuccess.
            response.parseJson(data.toString());
            listener.onSuccess(response);
        }
    }
}
