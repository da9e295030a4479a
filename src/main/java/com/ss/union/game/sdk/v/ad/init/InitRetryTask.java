/*
 * A Runnable posted by InitCallback that reruns AdInitializer.init with the same context and
 * listener, so the shared retry count carries over.
 */
package com.ss.union.game.sdk.v.ad.init;

class InitRetryTask implements Runnable {

    final InitCallback initCallback;

    InitRetryTask(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    @Override
    public void run() {
        initCallback.initializer.init(initCallback.context, initCallback.listener);
    }
}
