/*
 * Hands the reward ad result code and message captured at construction to the engine's
 * notifyShowAdResult when the task runs.
 */
package game.ad.client;

class NotifyAdResultTask implements Runnable {

    final AdServiceImpl engine;
    final String message;
    final int code;

    NotifyAdResultTask(AdServiceImpl engine, int code,String message) {
        this.engine = engine;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        engine.notifyShowAdResult(code, message);
    }
}
