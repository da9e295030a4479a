package sdk.init.task;

import com.ss.union.game.sdk.core.applog.AppLogIdUpdateListener;

/**
 * Finishes the owning task on any id change; the old and new values are ignored.
 */
class AppLogIdListener implements AppLogIdUpdateListener {
    final AppLogInit owner;

    AppLogIdListener(AppLogInit owner) {
        this.owner = owner;
    }

    @Override
    public void onIdChanged(String oldId, String newId) {
        this.owner.finish();
    }
}
