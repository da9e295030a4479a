package sdk.internal.game.lib.impl.common.util.task;

import sdk.internal.game.lib.impl.common.util.log.Logger;

/**
 * One step of an init chain. execute() does the step's work; the step calls finish() when it is
 * done, at once or later from a callback, and the chain then moves to the next step.
 */
public abstract class InitTask {
    private Runnable next;
    private boolean finished;

    public abstract void execute();

    /**
     * Hands over to the next step. Only the first call counts, so a step finished from two
     * callbacks does not run its followers twice.
     */
    public void finish() {
        Runnable r;
        // Only the first call passes this check and reads next.
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
            r = next;
        }
        Logger.log("init task finished: " + this);
        // Runs the next step outside the lock, so a long chain does not hold this step's lock.
        if (r != null) {
            r.run();
        }
    }

    /** Set by the chain before execute(): what runs when this step finishes. */
    public void setNext(Runnable next) {
        // Must be set before finish(). If finish() comes first, nothing runs and later calls are
        // ignored.
        this.next = next;
    }
}
