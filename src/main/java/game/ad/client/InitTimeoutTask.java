/*
 * On init timeout, logs through the host logger and posts the timeout code to the engine with an
 * empty config string.
 */
package game.ad.client;

class InitTimeoutTask implements Runnable {

    final AdServiceImpl engine;

    InitTimeoutTask(AdServiceImpl engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.sdkHost.log("init get config out time  ");
        engine.postAdInfo(ErrorCodes.ERROR_AD_TIMEOUT_CODE,
                "广告请求超时", "");
    }
}
