/*
 * Hands the splash result code and message captured at construction to the engine's
 * notifySplashResult when the task runs.
 */
package game.ad.client;

class NotifySplashResultTask implements Runnable {

    final AdServiceImpl engine;
    final String message;
    final int code;

    NotifySplashResultTask(AdServiceImpl engine, int code, String message) {
        this.engine = engine;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        engine.notifySplashResult(code, message);
    }
}
