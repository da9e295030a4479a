package sdk.internal.game.lib.impl.common.net.core.api.request;

import sdk.internal.game.lib.impl.common.net.core.api.response.Response;

/**
 * Hears how a request ended, on the main thread. Success means HTTP 2xx with a JSON body whose
 * "code" is 0; anything else is a failure.
 */
public abstract class RequestCallback<T, R extends Request> {
    /**
     * Both hooks do nothing by default, so a subclass overrides only the outcome it needs.
     */
    public void onSuccess(R request, Response<T, R> response) {
    }

    public void onFailure(R request, Response<T, R> response) {
    }
}
