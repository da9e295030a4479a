package sdk.internal.game.lib.impl.common.net.core.api.response;

/**
 * The answer to a request. The code is the body's "code" when the server answered, the HTTP status
 * when it answered with an HTTP error, and -1 when no answer came (error then holds the cause).
 */
public class Response<T, R> {
    public final T body;
    public final Throwable error;
    private final int code;
    private final String message;

    /**
     * body stays null unless a 2xx JSON answer was parsed. error is set only when an exception
     * ended the call.
     */
    public Response(T body, int code, String message, Throwable error) {
        this.body = body;
        this.code = code;
        this.message = message;
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
