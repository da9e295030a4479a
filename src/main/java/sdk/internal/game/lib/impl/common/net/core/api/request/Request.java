package sdk.internal.game.lib.impl.common.net.core.api.request;

import java.util.LinkedHashMap;
import java.util.Map;

import sdk.internal.game.lib.impl.common.net.NetClient;

/**
 * One HTTP request: a url and its parameters. NetClient sends it off the main thread and hands the
 * answer to the callback on the main thread.
 */
public abstract class Request {
    private final String url;
    /**
     * A repeated key replaces the earlier value but keeps its first position.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the live map. NetClient reads it on a background thread when the request is sent.
     */
    public Map<String, Object> getParams() {
        return params;
    }

    public Request addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * Stored as a Long, so a POST body carries it as a JSON number and not as a string.
     */
    public Request addNumberParam(String key, long value) {
        params.put(key, value);
        return this;
    }

    /** Same as addParam. */
    public Request param(String key, String value) {
        return addParam(key, value);
    }

    /**
     * Returns at once; the answer arrives later on the main thread.
     */
    public void enqueue(RequestCallback callback) {
        NetClient.enqueue(this, callback);
    }

    /** Same as enqueue: the request is sent asynchronously. */
    public void execute(RequestCallback callback) {
        enqueue(callback);
    }
}
