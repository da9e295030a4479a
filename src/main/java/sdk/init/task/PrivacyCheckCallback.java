/*
 * Finishes the owning PrivacyCheckInit as soon as the uid load reports back, whatever uid arrives,
 * including null.
 */
package sdk.init.task;

import account.session.uid.UidCallback;

class PrivacyCheckCallback implements UidCallback {
    final PrivacyCheckInit owner;

    PrivacyCheckCallback(PrivacyCheckInit owner) {
        this.owner = owner;
    }

    @Override
    public void onUidResult(Long uid) {
        this.owner.finish();
    }
}
