package sdk.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Main-thread posting and the SDK's background executor.
 */
public class ThreadUtils {
    /**
     * Built on the main looper, so posts run on the main thread whichever thread posts.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Daemon threads, so the pool never keeps the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "sdk-worker");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Always posts, also when called on the main thread, so the task runs after the caller returns.
     */
    public static void runOnMainThread(Runnable task) {
        MAIN_HANDLER.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        // The delay counts from this call. The task then runs on the main thread.
        MAIN_HANDLER.postDelayed(task, delayMillis);
    }

    /**
     * Runs the task on a background thread.
     */
    public static void execute(Runnable task) {
        // Never queues behind a busy worker: each task takes an idle thread or gets a new one.
        EXECUTOR.execute(task);
    }
}
