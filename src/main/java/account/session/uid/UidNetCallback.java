/*
 * Handles the device_user response by reading data.uid from the JSON body, then reports it, passes
 * it to the callback and stores it through UidManager.saveUid; a failed request, missing uid or
 * parse error passes null instead.
 */
package account.session.uid;

import android.util.Log;

import sdk.internal.game.lib.impl.common.net.core.api.request.PostRequest;
import sdk.internal.game.lib.impl.common.net.core.api.request.RequestCallback;
import sdk.internal.game.lib.impl.common.net.core.api.response.Response;
import sdk.internal.game.lib.impl.common.util.log.Logger;

import org.json.JSONObject;

class UidNetCallback extends RequestCallback<JSONObject, PostRequest> {

    final UidCallback callback;

    UidNetCallback(UidCallback uidCallback) {
        // A null callback is replaced by the empty one, so the later null checks always pass.
        this.callback = uidCallback != null ? uidCallback : new EmptyUidCallback();
    }

    @Override
    public void onFailure(PostRequest request, Response<JSONObject, PostRequest> response) {
        super.onFailure(request, response);
        Logger.d("LGUid", "uid get from net error " + response.getMessage());
        if (callback != null) {
            callback.onUidResult(null);
        }

    }

    @Override
    public void onSuccess(PostRequest request, Response<JSONObject, PostRequest> response) {
        super.onSuccess(request, response);
        if (callback != null) {
            Long uid;
            try {
                JSONObject data = response.body.optJSONObject("data");
                // A missing data object makes data.has throw; the catch turns that into a null
                // uid, just like a missing uid field.
                if (data.has("uid")) {
                    uid = data.getLong("uid");
                } else {
                    uid = null;
                }
            } catch (Throwable t) {
                Logger.d("LGUid", "uid get from net success " + Log.getStackTraceString(t));
                uid = null;
            }
            if (uid == null) {
                Logger.d("LGUid", "uid get from net error uid is null ");
                callback.onUidResult(null);
            } else {
                Logger.d("LGUid", "uid get from net success " + uid);
                UidManager.reportUidGet(uid, "net");
                callback.onUidResult(uid);
                // The callback runs before saving, so a callback that reads getCachedUid at that
                // point still sees the old value.
                UidManager.saveUid(uid);
            }
        }
    }
}
