package com.ss.union.game.sdk.common.ui.floatview;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import sdk.internal.game.lib.impl.common.util.SdkLifecycle;

/**
 * Shows float windows, at most one per Activity and view class, and takes each away when its
 * Activity is destroyed.
 */
public class FloatWindowManager {

    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    /**
     * Windows that are shown and not yet dismissed. They are read and changed only on the main
     * thread, because show() moves itself there and the lifecycle callback runs there.
     */
    private final List<FloatWindow> windows = new ArrayList<>();
    /**
     * Makes sure the lifecycle callbacks are registered only once, on the first window shown.
     */
    private boolean watching;

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the window on the main thread; does nothing when its Activity is finishing or already
     * shows a window of the same view class.
     */
    public void show(final FloatWindow window) {
        // A call from another thread is reposted to the main thread, so the list and the views are
        // touched only there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(window);
                }
            });
            return;
        }
        Activity activity = window.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Activity and view class are compared by identity. A second window for the same pair is
        // dropped, not swapped in.
        for (FloatWindow shown : windows) {
            if (shown.getActivity() == activity && shown.getViewClass() == window.getViewClass()) {
                return;
            }
        }
        // Registered before the window is added, so the destroy of its Activity is always seen.
        watch(activity.getApplication());
        window.show();
        // Added only after show() returns. If making the view throws, the window is not kept and a
        // later show for the same pair can try again.
        windows.add(window);
    }

    private void watch(Application application) {
        if (watching) {
            return;
        }
        watching = true;
        application.registerActivityLifecycleCallbacks(new SdkLifecycle.ActivityCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                // This runs for every destroyed Activity, including ones that never showed a
                // window. In that case dismiss finds nothing.
                dismiss(activity);
            }
        });
    }

    /**
     * Takes away the windows shown over activity.
     */
    private void dismiss(Activity activity) {
        // Walks backwards so that removing by index does not skip the entry after the one removed.
        for (int i = windows.size() - 1; i >= 0; i--) {
            FloatWindow window = windows.get(i);
            if (window.getActivity() == activity) {
                window.dismiss();
                windows.remove(i);
            }
        }
    }
}
