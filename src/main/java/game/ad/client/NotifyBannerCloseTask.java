package game.ad.client;

/**
 * Holds the name, code and message fixed at construction and hands them to the engine when run.
 */
class NotifyBannerCloseTask implements Runnable {

    final AdServiceImpl engine;
    final String message;
    final int code;
    final String name;

    NotifyBannerCloseTask(AdServiceImpl engine, String name, int code, String message) {
        this.engine = engine;
        this.name = name;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        engine.notifyBannerClose(name, code, message);
    }
}
