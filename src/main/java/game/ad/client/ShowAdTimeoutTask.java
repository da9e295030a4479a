/*
 * Logs the timed-out request id through the host logger, then posts the timeout code and message
 * as the reward ad result.
 */
package game.ad.client;

class ShowAdTimeoutTask implements Runnable {

    final AdServiceImpl engine;
    final String requestId;

    ShowAdTimeoutTask(AdServiceImpl engine, String requestId) {
        this.engine = engine;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        engine.sdkHost.log("showAD out time  " + requestId);
        engine.postAdResult(ErrorCodes.ERROR_AD_TIMEOUT_CODE, "广告请求超时");
    }
}
