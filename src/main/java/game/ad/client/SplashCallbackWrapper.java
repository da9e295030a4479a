/*
 * Forwards each splash result to the game's callback, if any, but releases AdManager's show lock
 * only on code 20004, which SplashTimeoutTask also posts.
 */
package game.ad.client;

final class SplashCallbackWrapper implements AdResultListener {

    final AdResultListener callback;

    SplashCallbackWrapper(AdResultListener callback) {
        this.callback = callback;
    }

    @Override
    public void onAdResult(int code, String message) {
        if (null != callback) {
            callback.onAdResult(code, message);
        }
        if (20004 == code) {
            AdManager.onShowFinished();
        }
    }
}
