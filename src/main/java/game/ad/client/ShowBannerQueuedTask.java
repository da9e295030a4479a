package game.ad.client;

import android.app.Activity;

final class ShowBannerQueuedTask implements Runnable {

    final Activity activity;
    final int banner;
    final AdResultListener callback;

    ShowBannerQueuedTask(Activity activity, int banner, AdResultListener callback) {
        this.activity = activity;
        this.banner = banner;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Replays the queued banner request. showBanner takes the lock again and frees it after
        // one second.
        AdManager2.showBanner(activity, banner, callback);
    }
}
