/*
 * Runnable posted to the main thread by PrivacyPolicyInit that finishes that task when run.
 */
package sdk.init.task;

class PrivacyInitRunnable implements Runnable {
    final PrivacyPolicyInit owner;

    PrivacyInitRunnable(PrivacyPolicyInit owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.finish();
    }
}
