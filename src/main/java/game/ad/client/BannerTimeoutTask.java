package game.ad.client;

class BannerTimeoutTask implements Runnable {

    final AdServiceImpl engine;
    final String message;

    BannerTimeoutTask(AdServiceImpl engine, String message) {
        this.engine = engine;
        this.message = message;
    }

    @Override
    public void run() {
        engine.sdkHost.log("showBannerAD out time  " + message);
        // The same message string is both logged and passed as postBannerClose's first argument.
        engine.postBannerClose(message, ErrorCodes.ERROR_AD_TIMEOUT_CODE, "广告请求超时");
    }
}
