package com.ss.union.game.sdk.common.ui.floatview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Root view of a BaseFloatView. A drag (a move past the touch slop) is taken from the children
 * and handed to the float view as moves; a plain tap still reaches the children's click listeners.
 * When slide is enabled, the view goes to the nearer side of the screen when the drag ends.
 */
public class FloatLayout extends FrameLayout {

    private final BaseFloatView floatView;
    private final int touchSlop;
    private boolean slideEnabled = true;
    private boolean dragging;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;

    public FloatLayout(Context context, BaseFloatView floatView) {
        super(context);
        this.floatView = floatView;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSlideEnabled(boolean slideEnabled) {
        this.slideEnabled = slideEnabled;
    }

    public boolean isSlideEnabled() {
        return slideEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                // Raw screen coordinates, because the window itself moves during the drag and
                // view-relative ones would shift under the finger.
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once past the slop, returning true takes the gesture from the children, which
                // get ACTION_CANCEL. A tap stays inside the slop and reaches their click
                // listeners.
                if (Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downX = lastX = x;
                downY = lastY = y;
                // true on down, so the following moves come here when no child takes the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                    dragging = true;
                }
                if (dragging) {
                    // Offsets are measured from the last move that was passed on.
                    floatView.onMove((int) x, (int) y, (int) (x - lastX), (int) (y - lastY));
                    lastX = x;
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a drag ends with a snap; a tap leaves the view where it is.
                if (dragging) {
                    dragging = false;
                    floatView.onDragEnd();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
