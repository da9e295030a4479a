package com.ss.union.game.sdk.core.applog;

/**
 * Told every AB experiment config AppLog receives, as JSON text.
 */
public interface AppLogAbConfigGetListener {
    void onRemoteAbConfigGet(boolean changed, String config);
}
