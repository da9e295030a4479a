package com.ss.union.game.sdk.common.ui.floatview;

import android.app.Activity;

/**
 * One float view of a given class over one Activity, at a start position. The view is made when
 * the window is shown (through FloatWindowManager).
 */
public class FloatWindow {

    private final Activity activity;
    private final Class<? extends BaseFloatView> viewClass;
    private int x;
    private int y;
    private BaseFloatView view;

    public FloatWindow(Activity activity, Class<? extends BaseFloatView> viewClass) {
        this.activity = activity;
        this.viewClass = viewClass;
    }

    public FloatWindow setX(int x) {
        this.x = x;
        return this;
    }

    public FloatWindow setY(int y) {
        this.y = y;
        return this;
    }

    public Activity getActivity() {
        return activity;
    }

    public Class<? extends BaseFloatView> getViewClass() {
        return viewClass;
    }

    void show() {
        // The view is made once and then reused. Later show() calls only show it again.
        if (view == null) {
            try {
                view = viewClass.newInstance();
            } catch (Exception e) {
                // newInstance needs a public no-argument constructor. A view class without one
                // makes the show fail here.
                throw new IllegalArgumentException("cannot make float view " + viewClass.getName(), e);
            }
            view.create(activity, x, y);
        }
        view.show();
    }

    void dismiss() {
        // There is no view before the first show, so there is nothing to dismiss.
        if (view != null) {
            // The view is kept, so a later show() shows this same view again instead of making a
            // new one.
            view.dismiss();
        }
    }
}
