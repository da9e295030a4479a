package com.ss.union.game.sdk.common.callback;

/**
 * Hears each line the SDK's Logger writes.
 */
public interface ILogListener {

    void log(String tag, String prefix, String msg);
}
