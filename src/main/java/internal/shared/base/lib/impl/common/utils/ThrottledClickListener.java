package internal.shared.base.lib.impl.common.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on only when the last passed click is at least 500 ms ago, so fast repeated
 * clicks act once.
 */
public class ThrottledClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL_MS = 500;

    private final View.OnClickListener listener;
    /**
     * Starting at -500 lets the first click pass even when elapsedRealtime is still under 500.
     */
    private long lastClickTime = -MIN_INTERVAL_MS;

    public ThrottledClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // elapsedRealtime is monotonic, so changes to the wall clock do not block clicks.
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return;
        }
        // Only passed clicks restart the window, so a steady run of fast clicks still passes one
        // every 500 ms.
        lastClickTime = now;
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
