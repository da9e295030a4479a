package game.ad.client;

class ShowAdTimeoutTask implements Runnable {

    final AdServiceImpl engine;
    final String message;

    ShowAdTimeoutTask(AdServiceImpl engine, String message) {
        this.engine = engine;
        this.message = message;
    }

    @Override
    public void run() {
        engine.sdkHost.log("showAD out time  " + message);
        // Reports the timeout code with the same text as ERROR_AD_TIMEOUT_MSG, written inline.
        engine.postAdResult(ErrorCodes.ERROR_AD_TIMEOUT_CODE, "广告请求超时");
    }
}
