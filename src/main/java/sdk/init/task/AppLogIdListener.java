package sdk.init.task;

import com.ss.union.game.sdk.core.applog.AppLogIdUpdateListener;

/**
 * Finishes the owning task on any id change; the ids are ignored.
 */
class AppLogIdListener implements AppLogIdUpdateListener {
    final AppLogInit owner;

    AppLogIdListener(AppLogInit owner) {
        this.owner = owner;
    }

    @Override
    public void onIdChanged(String did, String iid) {
        this.owner.finish();
    }
}
