package game.ad.client;

class BannerTimeoutTask implements Runnable {

    final AdServiceImpl engine;
    final String requestId;

    BannerTimeoutTask(AdServiceImpl engine, String requestId) {
        this.engine = engine;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        engine.sdkHost.log("showBannerAD out time  " + requestId);
        // The same request id is both logged and passed as postBannerClose's first argument.
        engine.postBannerClose(requestId, ErrorCodes.ERROR_AD_TIMEOUT_CODE, "广告请求超时");
    }
}
