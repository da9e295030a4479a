package game.ad.client;

/**
 * Holds the request id, code and message fixed at construction and hands them to the engine when run.
 */
class NotifyBannerCloseTask implements Runnable {

    final AdServiceImpl engine;
    final String message;
    final int code;
    final String requestId;

    NotifyBannerCloseTask(AdServiceImpl engine, String requestId, int code, String message) {
        this.engine = engine;
        this.requestId = requestId;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        engine.notifyBannerClose(requestId, code, message);
    }
}
