/*
 * Replays a queued splash request through AdManager.showSplashAd, which shows it if the lock is
 * free or queues it again.
 */
package game.ad.client;

import android.app.Activity;

final class ShowSplashQueuedTask implements Runnable {

    final Activity activity;
    final AdResultListener callback;

    ShowSplashQueuedTask(Activity activity, AdResultListener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        AdManager.showSplashAd(activity, callback);
    }
}
