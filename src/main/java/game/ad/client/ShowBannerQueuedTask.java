/*
 * Replays a banner request queued during another show by calling AdManager.showBanner with the
 * same activity, location and callback; a still-held lock queues it again.
 */
package game.ad.client;

import android.app.Activity;

final class ShowBannerQueuedTask implements Runnable {

    final Activity activity;
    final int location;
    final AdResultListener callback;

    ShowBannerQueuedTask(Activity activity, int location, AdResultListener callback) {
        this.activity = activity;
        this.location = location;
        this.callback = callback;
    }

    @Override
    public void run() {
        AdManager.showBanner(activity, location, callback);
    }
}
