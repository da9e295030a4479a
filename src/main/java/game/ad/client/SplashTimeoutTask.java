/*
 * On splash timeout, logs and then posts two results in order: the timeout error, then code 20004
 * with an empty message.
 */
package game.ad.client;

class SplashTimeoutTask implements Runnable {

    final AdServiceImpl engine;

    SplashTimeoutTask(AdServiceImpl engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.sdkHost.log("showSplashAD out time");
        engine.postSplashResult(ErrorCodes.ERROR_AD_TIMEOUT_CODE, "广告请求超时");
        engine.postSplashResult(20004, "");
    }
}
