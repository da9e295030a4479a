/*
 * Counts down in the caller's time unit by re-posting one Runnable on a main-looper Handler. start
 * resets the remaining count to total; each run then either reports a tick and schedules itself
 * intervalMs later, or reports the finish and stops re-posting.
 */
package internal.sdk.core.base.common.framework.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

/**
 * Counts down on the main thread: onTick with the time left (total, total - interval, ... down
 * to interval), one interval apart, then onFinish one interval after the last tick.
 */
public class CountdownTimer {

    public interface TimerListener {
        void onTick(long time);

        void onFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long total;
    private final long interval;
    private final long intervalMs;
    private final TimerListener listener;
    private long left;

    private CountdownTimer(long total, long interval, TimeUnit unit, TimerListener listener) {
        this.total = total;
        this.interval = interval;
        // Only the delay is converted to milliseconds; total, interval and the values passed to
        // onTick stay in the caller's unit.
        this.intervalMs = unit.toMillis(interval);
        this.listener = listener;
    }

    public static CountdownTimer create(long total, long interval, TimeUnit unit, TimerListener listener) {
        return new CountdownTimer(total, interval, unit, listener);
    }

    public void start() {
        left = total;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A total that is not a multiple of interval also ends here: total 5 and interval
                // 2 give ticks 5, 3 and 1, then left is -1 and onFinish follows.
                if (left <= 0) {
                    listener.onFinish();
                    return;
                }
                listener.onTick(left);
                left -= interval;
                handler.postDelayed(this, intervalMs);
            }
        });
    }
}
