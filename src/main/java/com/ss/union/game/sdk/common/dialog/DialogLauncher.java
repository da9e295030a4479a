package com.ss.union.game.sdk.common.dialog;

/**
 * Shows a BaseFragment screen in a FragmentDialog over the top Activity, with or without the
 * window's open and close animation.
 */
public class DialogLauncher {

    public enum Animation {
        /** The dialog window's own animation. */
        DEFAULT,
        /** No animation. */
        NONE
    }

    private final BaseFragment fragment;
    /**
     * DEFAULT unless set.
     */
    private Animation animation = Animation.DEFAULT;

    public DialogLauncher(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public DialogLauncher setAnimation(Animation animation) {
        this.animation = animation;
        return this;
    }

    public void show() {
        // animated is read only when the dialog window is made, so setAnimated must come before
        // show.
        new FragmentDialog(fragment).prepare().setAnimated(animation != Animation.NONE).show();
    }
}
