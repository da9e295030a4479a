package game.ad.client;

/**
 * Defers handleAdInfo until the posting handler runs it. The arguments are fixed when the task is
 * created.
 */
class HandleAdInfoTask implements Runnable {

    final AdServiceImpl engine;
    final int code;
    final String name;
    final String message;

    HandleAdInfoTask(AdServiceImpl engine, int code, String name, String message) {
        this.engine = engine;
        this.code = code;
        this.name = name;
        this.message = message;
    }

    @Override
    public void run() {
        AdServiceImpl.dispatchAdInfo(engine, code, name, message);
    }
}
