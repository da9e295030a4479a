package account.session.uid;

import android.util.Log;

import game.sdk.lib.base.internal.common.net.http.api.request.JsonRequest;
import common.net.http.client.request.NetCallback;
import common.net.http.client.response.NetResponse;
import sdk.internal.game.lib.impl.common.util.log.Logger;

import org.json.JSONObject;

class UidNetCallback extends NetCallback<JSONObject, JsonRequest> {

    final UidCallback callback;

    UidNetCallback(UidCallback uidCallback) {
        this.callback = uidCallback;
    }

    @Override
    public void onError(JsonRequest request, NetResponse<JSONObject, JsonRequest> response) {
        super.onError(request, response);
        Logger.d("LGUid", "uid get from net error " + response.getErrorMessage());
        if (callback != null) {
            callback.onUidResult(null);
        }

    }

    @Override
    public void onSuccess(JsonRequest request, NetResponse<JSONObject, JsonRequest> response) {
        super.onSuccess(request, response);
        if (callback != null) {
            Long uid;
            try {
                JSONObject data = response.body.optJSONObject("data");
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
                UidManager.saveUid(uid);
            }
        }
    }
}
