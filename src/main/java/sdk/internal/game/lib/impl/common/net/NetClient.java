/*
 * Keeps static state shared by every request: the key set by init, a locked map of common
 * parameters and a pool of daemon threads. enqueue runs call on the pool and, when a callback is
 * given, posts the outcome to the main looper. call builds the URL with withQuery, writes the JSON
 * body for a POST and reads the answer with readAll. Every outcome, thrown errors included,
 * becomes a Response, so a callback gets exactly one of onSuccess or onFailure.
 */
package sdk.internal.game.lib.impl.common.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import sdk.internal.game.lib.impl.common.net.core.api.request.GetRequest;
import sdk.internal.game.lib.impl.common.net.core.api.request.PostRequest;
import sdk.internal.game.lib.impl.common.net.core.api.request.Request;
import sdk.internal.game.lib.impl.common.net.core.api.request.RequestCallback;
import sdk.internal.game.lib.impl.common.net.core.api.response.Response;

/**
 * The SDK's HTTP client over HttpURLConnection. Requests run on a background thread; callbacks
 * come on the main thread. Common parameters go in every request's query string; a POST sends
 * its own parameters as a JSON body, a GET in the query string.
 */
public class NetClient {
    private static final int TIMEOUT_MS = 15000;
    /**
     * Insertion order is kept, so common parameters appear in the query in the order first added,
     * and a repeated key replaces its value in place. It is guarded by its own lock because
     * requests copy it from pool threads.
     */
    private static final Map<String, String> commonParams = new LinkedHashMap<>();
    /**
     * Null until init; while it is null, requests go out without the key header.
     */
    private static String sdkKey;

    /**
     * The cached pool starts a new thread when none is idle, so concurrent requests don't wait
     * behind each other.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "lg-net");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * The context is not used; only the key is stored. NetExtension and NetService both route
     * here, so the last call sets the key.
     */
    public static void init(Context context, String key) {
        sdkKey = key;
    }

    public static void addCommonParam(String key, String value) {
        synchronized (commonParams) {
            commonParams.put(key, value);
        }
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /**
     * Returns at once while the request runs on the pool. With a null callback the request is
     * still sent and the answer is dropped.
     */
    public static void enqueue(final Request request, final RequestCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Response<JSONObject, Request> response = call(request);
                if (callback == null) {
                    return;
                }
                // A Handler on the main looper is made for each answer, so callbacks run on the
                // main thread whatever thread called enqueue.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Success needs a parsed body and code 0. A body of {"code":5} fails,
                        // while a body with no code succeeds, because optInt reads a missing code
                        // as 0.
                        if (response.body != null && response.getCode() == 0) {
                            callback.onSuccess(request, response);
                        } else {
                            callback.onFailure(request, response);
                        }
                    }
                });
            }
        });
    }

    /** Sends the request on the calling thread and reads the JSON answer. */
    static Response<JSONObject, Request> call(Request request) {
        HttpURLConnection conn = null;
        try {
            // Only PostRequest counts as POST; any other Request subclass, GetRequest included, is
            // sent with the connection's default method, GET.
            boolean post = request instanceof PostRequest;
            Map<String, Object> query = new LinkedHashMap<>();
            synchronized (commonParams) {
                // Copied under the lock, so a concurrent addCommonParam can't change the map while
                // it is being copied.
                query.putAll(commonParams);
            }
            if (!post) {
                // Request parameters go in after the common ones, so a request key equal to a
                // common key overrides its value but keeps the common key's position. For a POST,
                // the common parameters still go in the query while its own go in the body.
                query.putAll(request.getParams());
            }
            conn = (HttpURLConnection) new URL(withQuery(request.getUrl(), query)).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (sdkKey != null) {
                conn.setRequestProperty("X-SDK-Key", sdkKey);
            }
            if (post) {
                // JSONObject(Map) builds the body from the parameter map; values from
                // addNumberParam stay JSON numbers, and values from addParam stay strings.
                byte[] body = new JSONObject(request.getParams()).toString().getBytes("UTF-8");
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                out.write(body);
                // The body is written and the stream closed before getResponseCode, which then
                // waits for the answer.
                out.close();
            }
            int status = conn.getResponseCode();
            // Any non-2xx status, e.g. 404, gives a null body with code 404, so the status is the
            // code the callback sees; the error body is not read.
            if (status < 200 || status >= 300) {
                return new Response<>(null, status, "HTTP " + status, null);
            }
            JSONObject body = new JSONObject(readAll(conn.getInputStream()));
            // code and message come from the JSON: a missing code reads as 0 and a missing message
            // as the empty string.
            return new Response<>(body, body.optInt("code"), body.optString("message"), null);
        } catch (Throwable t) {
            // Catches Throwable, so timeouts, bad URLs and answers that are not JSON all come back
            // as code -1; String.valueOf turns a null message into the text "null".
            return new Response<>(null, -1, String.valueOf(t.getMessage()), t);
        } finally {
            if (conn != null) {
                // Runs on every path, including the early return for an HTTP error.
                conn.disconnect();
            }
        }
    }

    private static String withQuery(String url, Map<String, Object> query) throws Exception {
        StringBuilder builder = new StringBuilder(url);
        // If the url already has a query, the first parameter is joined with '&', e.g. "a?x=1"
        // plus k=v gives "a?x=1&k=v".
        char sep = url.indexOf('?') < 0 ? '?' : '&';
        for (Map.Entry<String, Object> entry : query.entrySet()) {
            Object value = entry.getValue();
            builder.append(sep).append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
            sep = '&';
        }
        return builder.toString();
    }

    private static String readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        // The bytes are decoded as UTF-8 only after the whole stream is read, so a multi-byte
        // character split across two buffers stays whole.
        return out.toString("UTF-8");
    }
}
