/*
 * One shared instance shows toasts. A call from a thread other than the main one is re-posted to a
 * Handler on the main looper, so the Toast is always built and shown on the main thread.
 */
package internal.shared.base.lib.impl.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import sdk.internal.game.lib.impl.common.util.AppContext;

/**
 * Shows short toasts from any thread.
 */
public class ToastManager {
    private static final ToastManager INSTANCE = new ToastManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ToastManager getInstance() {
        return INSTANCE;
    }

    public void show(final String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // This runs on the main thread, so the repeated call takes the direct branch.
                    show(text);
                }
            });
        }
    }
}
