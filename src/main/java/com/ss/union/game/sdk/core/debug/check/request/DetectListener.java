/*
 * Receives either the parsed result of a request or its error code and message.
 */
package com.ss.union.game.sdk.core.debug.check.request;

public interface DetectListener<T> {
    void onSuccess(T result);
    void onError(int code, String message);
}
