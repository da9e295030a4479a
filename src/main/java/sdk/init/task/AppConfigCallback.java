/*
 * Handles the response to AppConfigInit's config request and finishes that task on either outcome,
 * so the chain never stalls here. On success the response JSON is fed into SDK options, remote
 * config and game info; on failure only the real-name config is refreshed.
 */
package sdk.init.task;

import com.ss.union.game.sdk.core.base.init.bean.GameSDKOption;
import com.ss.union.game.sdk.core.realName.config.RealNameConfig;

import org.json.JSONObject;

import internal.config.game.info.GameInfoHolder;
import lib.game.sdk.internal.base.core.module.config.remote.RemoteConfig;

import sdk.internal.game.lib.impl.common.net.core.api.request.PostRequest;
import sdk.internal.game.lib.impl.common.net.core.api.request.Request;
import sdk.internal.game.lib.impl.common.net.core.api.request.RequestCallback;
import sdk.internal.game.lib.impl.common.net.core.api.response.Response;
import sdk.internal.game.lib.impl.core.main.init.option.SdkOptions;

class AppConfigCallback extends RequestCallback {
    final AppConfigInit owner;

    AppConfigCallback(AppConfigInit owner) {
        this.owner = owner;
    }

    /**
     * The raw-typed overrides forward to the typed overloads by casting to PostRequest, which
     * matches the request that AppConfigInit posts.
     */
    @Override
    public void onFailure(Request request, Response response) {
        this.onFailure((PostRequest)request, response);
    }

    @Override
    public void onSuccess(Request request, Response response) {
        this.onSuccess((PostRequest)request, response);
    }

    public void onFailure(PostRequest request, Response<JSONObject, PostRequest> response) {
        super.onFailure(request, response);
        RealNameConfig.refresh();
        this.owner.finish();
    }

    public void onSuccess(PostRequest request, Response<JSONObject, PostRequest> response) {
        super.onSuccess(request, response);
        RealNameConfig.refresh();
        // The options read the whole body, while remote config and game info read its data object;
        // optJSONObject returns null when data is absent.
        SdkOptions.Holder.update(GameSDKOption.fromJson(response.body));
        RemoteConfig.update(response.body.optJSONObject("data"));
        GameInfoHolder.getInstance().update(response.body.optJSONObject("data"));
        // finish comes last, after every store is updated, so the next tasks see the new config.
        this.owner.finish();
    }
}
