package game.ad.client;

/**
 * Carries the name, code and message captured at construction to the engine when run.
 */
class NotifyBannerShowTask implements Runnable {

    final AdServiceImpl engine;
    final String message;
    final int code;
    final String name;

    NotifyBannerShowTask(AdServiceImpl engine, String name, int code, String message) {
        this.engine = engine;
        this.name = name;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        engine.notifyBannerShow(name, code, message);
    }
}
