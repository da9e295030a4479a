package com.ss.union.game.sdk.common.dialog;

/**
 * Shows a BaseFragment screen in a FragmentDialog over the top Activity.
 */
public class BaseFragmentDialogBuilder {

    private final BaseFragment fragment;

    public BaseFragmentDialogBuilder(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void show() {
        // Shown animated and not cancelable; on the main thread it throws IllegalStateException
        // when there is no Activity.
        new FragmentDialog(fragment).prepare().show();
    }
}
