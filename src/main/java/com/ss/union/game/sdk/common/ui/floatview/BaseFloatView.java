package com.ss.union.game.sdk.common.ui.floatview;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * A view floating over an Activity in a window of its own (the Activity's WindowManager, so no
 * overlay permission is needed and the window goes with the Activity). It can be dragged; see
 * FloatLayout. Subclasses build their content in onCreateContent inside floatLayout and move the
 * window through layoutParams and updateViewLayout / moveToX.
 * <p>
 * Made by FloatWindow through the no-argument constructor, then create(activity, x, y).
 */
public abstract class BaseFloatView {

    protected Context context;
    protected FloatLayout floatLayout;
    protected WindowManager.LayoutParams layoutParams;
    /** Size of the area the view moves in; subclasses may set it (e.g. on rotation). */
    protected int displayWidth;
    protected int displayHeight;

    private WindowManager windowManager;
    private boolean showing;

    final void create(Activity activity, int x, int y) {
        context = activity;
        // A TYPE_APPLICATION window needs the Activity's token, which the Activity's WindowManager
        // supplies.
        windowManager = activity.getWindowManager();
        displayWidth = getScreenWidth(context);
        displayHeight = getScreenHeight(context);
        floatLayout = new FloatLayout(context, this);
        initLayoutParams();
        // The start position; show replaces it when the holder keeps a position.
        layoutParams.x = x;
        layoutParams.y = y;
        onCreateContent();
    }

    /**
     * Builds the view's content into floatLayout.
     */
    protected abstract void onCreateContent();

    /**
     * Where the position is kept between shows, or null to keep none.
     */
    protected FloatPositionHolder getPositionHolder() {
        return null;
    }

    protected void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // Not focusable: keys stay with the game, and touches outside the view pass to it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // With LEFT | TOP gravity, x and y are the window's distance from the screen's top-left
        // corner.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public void show() {
        // show and dismiss do nothing when already in that state, so floatLayout is never added
        // twice.
        if (showing) {
            return;
        }
        FloatPositionHolder holder = getPositionHolder();
        // A negative coordinate in the holder means no position is kept, so the start position
        // stays.
        if (holder != null && holder.getX() >= 0 && holder.getY() >= 0) {
            layoutParams.x = holder.getX();
            layoutParams.y = holder.getY();
        }
        windowManager.addView(floatLayout, layoutParams);
        showing = true;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        // Removed at once, so show can add floatLayout again right away.
        windowManager.removeViewImmediate(floatLayout);
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Applies layoutParams to the shown window and keeps the position in the holder.
     */
    protected void updateViewLayout() {
        // Before show the params only change here; addView applies them, and the holder is left as
        // it is.
        if (!showing) {
            return;
        }
        windowManager.updateViewLayout(floatLayout, layoutParams);
        FloatPositionHolder holder = getPositionHolder();
        if (holder != null) {
            holder.setX(layoutParams.x);
            holder.setY(layoutParams.y);
        }
    }

    protected void moveToX(int x) {
        layoutParams.x = x;
        updateViewLayout();
    }

    /**
     * A drag step: (x, y) is the finger on the screen, (offsetX, offsetY) the move since the last
     * step. By default the view follows the finger.
     */
    public void onMove(int x, int y, int offsetX, int offsetY) {
        // The view is not kept inside the screen while it moves; onScreenSizeChanged puts it back.
        layoutParams.x += offsetX;
        layoutParams.y += offsetY;
        updateViewLayout();
    }

    /**
     * The area the view moves in is screenWidth x screenHeight: the view is put back inside it,
     * against the nearer side when slide is enabled. Also runs when a drag with slide enabled ends.
     */
    public void onScreenSizeChanged(int screenWidth, int screenHeight) {
        displayWidth = screenWidth;
        displayHeight = screenHeight;
        // Before layout getWidth is 0, so the measured size is used.
        int width = floatLayout.getWidth() > 0 ? floatLayout.getWidth() : floatLayout.getMeasuredWidth();
        int height = floatLayout.getHeight() > 0 ? floatLayout.getHeight() : floatLayout.getMeasuredHeight();
        if (floatLayout.isSlideEnabled()) {
            // Snaps by the view's centre. For example, screen 1080, width 100 and x 500 give a
            // centre of 550, which is over 540, so x becomes 980; x 400 would give 0.
            layoutParams.x = layoutParams.x + width / 2 > screenWidth / 2 ? screenWidth - width : 0;
        } else {
            // Clamped into [0, screenWidth - width]; a view wider than the screen goes to 0, since
            // max is applied last.
            layoutParams.x = Math.max(0, Math.min(layoutParams.x, screenWidth - width));
        }
        // Same clamp for y; a view taller than the screen goes to 0.
        layoutParams.y = Math.max(0, Math.min(layoutParams.y, screenHeight - height));
        updateViewLayout();
    }

    void onDragEnd() {
        if (floatLayout.isSlideEnabled()) {
            // Snaps within the last known area, without measuring the screen again.
            onScreenSizeChanged(displayWidth, displayHeight);
        }
    }

    protected int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    protected int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
