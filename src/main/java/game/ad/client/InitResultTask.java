/*
 * Applies an init result on the main thread. initSuccess becomes true only for code 0,
 * initializing is cleared, and then waiting listeners are notified.
 */
package game.ad.client;

class InitResultTask implements Runnable {
    final InitResultForwarder listener;
    final int code;
    final String message;

    InitResultTask(InitResultForwarder listener, int code, String message) {
        this.listener = listener;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        AdManager.initSuccess = (0 == code);
        AdManager.initializing = false;
        AdManager.notifyInitResult(code, message);
    }
}
