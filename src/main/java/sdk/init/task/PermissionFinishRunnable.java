/*
 * Runnable that finishes the owning PermissionInit task when run, so finishing can be posted.
 */
package sdk.init.task;

class PermissionFinishRunnable implements Runnable {
    final PermissionInit owner;

    PermissionFinishRunnable(PermissionInit owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.finish();
    }
}
