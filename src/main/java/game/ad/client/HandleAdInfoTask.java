/*
 * Passes the code, message and ad config string captured at construction to
 * AdServiceImpl.dispatchAdInfo for the given engine when the task runs.
 */
package game.ad.client;

class HandleAdInfoTask implements Runnable {

    final AdServiceImpl engine;
    final int code;
    final String message;
    final String adConfig;

    HandleAdInfoTask(AdServiceImpl engine, int code, String message, String adConfig) {
        this.engine = engine;
        this.code = code;
        this.message = message;
        this.adConfig = adConfig;
    }

    @Override
    public void run() {
        AdServiceImpl.dispatchAdInfo(engine, code, message, adConfig);
    }
}
