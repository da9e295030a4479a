package game.ad.client;

/**
 * Carries the request id, code and message captured at construction to the engine when run.
 */
class NotifyBannerShowTask implements Runnable {

    final AdServiceImpl engine;
    final String message;
    final int code;
    final String requestId;

    NotifyBannerShowTask(AdServiceImpl engine, String requestId, int code, String message) {
        this.engine = engine;
        this.requestId = requestId;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        engine.notifyBannerShow(requestId, code, message);
    }
}
