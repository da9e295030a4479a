package lib.game.sdk.impl.modules.base.utils.chain;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import sdk.internal.game.lib.impl.common.util.log.Logger;
import sdk.internal.game.lib.impl.common.util.task.InitTask;

/**
 * Runs init tasks one after another: each task starts when the one before it has called finish().
 * Tasks run on the main thread, since several of them open screens. When the last task finishes,
 * the listener's onFinish is called.
 */
public class TaskChain {
    private final List<InitTask> tasks = new ArrayList<>();
    private ChainListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TaskChain add(InitTask task) {
        tasks.add(task);
        return this;
    }

    public TaskChain setListener(ChainListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        // The first task runs on the calling thread, so call start on the main thread. An empty
        // chain calls onFinish at once.
        runAt(0);
    }

    private void runAt(final int index) {
        if (index >= tasks.size()) {
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        final InitTask task = tasks.get(index);
        // Set before execute, so a task that finishes inside execute already has its next step.
        // The next task then runs on the same stack.
        task.setNext(new Runnable() {
            @Override
            public void run() {
                // Every call starts the following task, so a task must call finish exactly once.
                post(index + 1);
            }
        });
        Logger.log("init task start: " + task);
        task.execute();
    }

    // The next task runs on the main thread, whichever thread finished the one before.
    private void post(final int index) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runAt(index);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    runAt(index);
                }
            });
        }
    }

    /**
     * Told when every task of the chain has finished.
     */
    public static class ChainListener {
        public void onFinish() {
            Logger.log("init chain finished");
        }
    }
}
