/*
 * Replays a reward ad request queued during another show by calling AdManager.showAd again; if the
 * lock is still held, it is queued once more.
 */
package game.ad.client;

import android.app.Activity;

final class ShowAdQueuedTask implements Runnable {

    final Activity activity;
    final RewardAdRequest adSlot;
    final AdResultListener callback;

    ShowAdQueuedTask(Activity activity, RewardAdRequest adSlot, AdResultListener callback) {
        this.activity = activity;
        this.adSlot = adSlot;
        this.callback = callback;
    }

    @Override
    public void run() {
        AdManager.showAd(activity, adSlot, callback);
    }
}
