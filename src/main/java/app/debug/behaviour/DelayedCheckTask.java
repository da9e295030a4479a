/*
 * Delayed retry that re-runs BehaviourCheck.showWhenReady for the same listener; it catches and
 * drops any exception the check throws.
 */
package app.debug.behaviour;

class DelayedCheckTask implements Runnable {
    final BehaviourCheck.ActivityListener listener;

    DelayedCheckTask(BehaviourCheck.ActivityListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            BehaviourCheck.showWhenReady(listener);
        } catch (Exception e) {

        }
    }
}
