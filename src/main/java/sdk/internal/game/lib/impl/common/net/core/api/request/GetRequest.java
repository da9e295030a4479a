package sdk.internal.game.lib.impl.common.net.core.api.request;

/**
 * A GET request: the parameters go in the query string.
 */
public class GetRequest extends Request {
    /**
     * Its parameters are merged into the query after the common ones.
     */
    public GetRequest(String url) {
        super(url);
    }
}
