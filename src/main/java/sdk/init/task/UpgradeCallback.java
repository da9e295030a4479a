/*
 * Finishes the owning AppUpgradeInit when the upgrade dialog is either confirmed or cancelled, so
 * both choices let the chain continue.
 */
package sdk.init.task;

import update.callback.UpdateCallback;

class UpgradeCallback implements UpdateCallback {
    final AppUpgradeInit owner;

    UpgradeCallback(AppUpgradeInit owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        this.owner.finish();
    }

    @Override
    public void onCancel() {
        this.owner.finish();
    }
}
