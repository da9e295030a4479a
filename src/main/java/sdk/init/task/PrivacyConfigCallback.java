package sdk.init.task;

import org.json.JSONObject;

import sdk.internal.game.lib.impl.common.net.core.api.request.PostRequest;
import sdk.internal.game.lib.impl.common.net.core.api.request.RequestCallback;
import sdk.internal.game.lib.impl.common.net.core.api.response.Response;

/**
 * Hands the privacy config to the task: data.is_agree true means the game must show the privacy
 * prompt. Without an answer the prompt is skipped and init goes on.
 */
class PrivacyConfigCallback extends RequestCallback<JSONObject, PostRequest> {
    final PrivacyPolicyInit owner;

    PrivacyConfigCallback(PrivacyPolicyInit owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(PostRequest request, Response<JSONObject, PostRequest> response) {
        // A null body and a body without "data" both count as false.
        JSONObject data = response.body == null ? null : response.body.optJSONObject("data");
        // A missing is_agree counts as false. optBoolean also accepts the string "true".
        PrivacyPolicyInit.dispatchPrivacyResult(owner, data != null && data.optBoolean("is_agree", false));
    }

    @Override
    public void onFailure(PostRequest request, Response<JSONObject, PostRequest> response) {
        // A failed request is handled like is_agree false.
        PrivacyPolicyInit.dispatchPrivacyResult(owner, false);
    }
}
