package sdk.init.task;

/**
 * Finishes the owning permission task when run.
 */
class PermissionRetryRunnable implements Runnable {
    final PermissionInit owner;

    PermissionRetryRunnable(PermissionInit owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.finish();
    }
}
