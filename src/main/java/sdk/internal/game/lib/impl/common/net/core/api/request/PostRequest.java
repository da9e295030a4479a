package sdk.internal.game.lib.impl.common.net.core.api.request;

/**
 * A POST request: the parameters go in a JSON body.
 */
public class PostRequest extends Request {
    /**
     * Its parameters become the JSON body; the common ones still go in the query.
     */
    public PostRequest(String url) {
        super(url);
    }
}
