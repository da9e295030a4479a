package com.ss.union.game.sdk.core.applog;

import org.json.JSONObject;

/**
 * Moves a remote AB config callback onto the main thread; a null config is dropped by the
 * handler.
 */
class AbConfigTask implements Runnable {
    final AppLogManager.AppLogDataObserver observer;
    final boolean changed;
    final JSONObject config;

    AbConfigTask(AppLogManager.AppLogDataObserver observer, boolean changed, JSONObject config) {
        this.observer = observer;
        this.changed = changed;
        this.config = config;
    }

    @Override
    public void run() {
        observer.handleAbConfigGet(changed, config);
    }
}
