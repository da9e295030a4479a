package game.ad.client;

class InitTimeoutTask implements Runnable {

    final AdManager engine;

    InitTimeoutTask(AdManager engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.sdkHost.logMessage("init get config out time  ");
        // Posts the timeout code with an empty third argument.
        engine.postAdInfo(ErrorCodes.ERROR_AD_TIMEOUT_CODE,
                "广告请求超时", "");
    }
}
