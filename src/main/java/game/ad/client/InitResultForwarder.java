package game.ad.client;

import android.os.Handler;

/**
 * Moves the init result onto the handler's thread. AdManager passes a main-looper handler.
 */
final class InitResultForwarder implements InitResultListener {

    final Handler handler;

    InitResultForwarder(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onInitResult(int code, String message) {
        handler.post(new InitResultTask(this, code, message));
    }
}
