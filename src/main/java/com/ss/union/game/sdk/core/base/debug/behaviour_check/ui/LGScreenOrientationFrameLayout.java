/*
 * FrameLayout that forwards each configuration change to one optional listener after the
 * framework's own handling, so its holder can react to orientation changes.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LGScreenOrientationFrameLayout extends FrameLayout {
    public LGScreenOrientationFrameLayout(Context context) {
        // The shorter constructors chain down with a null attribute set and a zero default style.
        this(context, null);
    }

    public LGScreenOrientationFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LGScreenOrientationFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listener != null) {
            listener.onOrientationChanged(newConfig);
        }
    }

    private ScreenOrientationListener listener;

    /**
     * Holds a single listener; a later call replaces it and null stops forwarding.
     */
    public void setScreenOrientationListener(ScreenOrientationListener listener) {
        this.listener = listener;
    }

    public interface ScreenOrientationListener {
        void onOrientationChanged(Configuration newConfig);
    }
}
