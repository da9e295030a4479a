package com.ss.union.game.sdk.common.dialog;

/**
 * Opens a BaseFragment screen in a new FragmentDialog over the top Activity.
 */
public class FragmentLauncher {

    private final BaseFragment fragment;

    public FragmentLauncher(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void show() {
        // Each call makes a new dialog; prepare makes it full screen and not cancelable.
        new FragmentDialog(fragment).prepare().show();
    }
}
