/*
 * Forwards each reward ad result to the game's callback, if any, then calls
 * AdManager.onShowFinished to release the show lock.
 */
package game.ad.client;

final class ShowAdCallbackWrapper implements AdResultListener {

    final AdResultListener callback;

    ShowAdCallbackWrapper(AdResultListener callback) {
        this.callback = callback;
    }

    @Override
    public void onAdResult(int code, String message) {
        if (null != callback) {
            callback.onAdResult(code, message);
        }
        AdManager.onShowFinished();
    }
}
