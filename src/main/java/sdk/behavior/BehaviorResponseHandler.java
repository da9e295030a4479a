/*
 * Receives the server rules response and passes its data object, serialized back to text, to
 * BehaviorChecker.saveRegular; a body without a data object leaves the stored rules untouched.
 */
package sdk.behavior;

import sdk.internal.game.lib.impl.common.net.core.api.request.RequestCallback;
import sdk.internal.game.lib.impl.common.net.core.api.request.Request;
import sdk.internal.game.lib.impl.common.net.core.api.response.Response;

import org.json.JSONObject;

class BehaviorResponseHandler extends RequestCallback<JSONObject, Request> {

    @Override
    public void onSuccess(Request req, Response<JSONObject, Request> resp) {
        super.onSuccess(req, resp);
        JSONObject dataObj = resp.body.optJSONObject("data");
        if (dataObj != null) {
            BehaviorChecker.saveRegular(dataObj.toString());
        }
    }
}
