package com.ss.union.game.sdk.common.dialog;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import internal.sdk.core.base.common.framework.dialog.FragmentParams;

/**
 * One screen of the SDK, shown inside a FragmentDialog over the top Activity.
 * <p>
 * The layout is looked up by the name getLayoutId returns. Once the view exists the steps run in
 * this order: initArgument (false stops here and takes the screen away), initView, initData,
 * initListener, loadData.
 * <p>
 * back() goes one step back: to the screen this one was navigated from, or, for the first screen,
 * closes the dialog. close() closes the dialog with every screen in it.
 */
public abstract class BaseFragment<C, P extends FragmentParams> extends Fragment {

    /**
     * Set by whoever opens the screen; getCallback returns null until then.
     */
    private C callback;
    private View rootView;

    protected abstract String getLayoutId();

    protected abstract boolean initArgument(Bundle bundle);

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void loadData();

    /**
     * Back key on this screen. Return true when handled; an unhandled back key leaves the dialog
     * as it is, so a screen waiting for a button is not dismissed unseen.
     */
    protected boolean onBackPressed() {
        return false;
    }

    public void setCallback(C callback) {
        this.callback = callback;
    }

    public C getCallback() {
        return callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layouts are found by name at run time: an unknown name gives id 0, and inflate then
        // throws.
        int layoutId = getResources().getIdentifier(getLayoutId(), "layout", getActivity().getPackageName());
        rootView = inflater.inflate(layoutId, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is null when no arguments were set; initArgument has to accept that.
        if (!initArgument(getArguments())) {
            // On the first screen this closes the whole dialog; on a later one it returns to the
            // screen below.
            back();
            return;
        }
        initView();
        initData();
        initListener();
        loadData();
    }

    /**
     * Finds a view of this screen by its id name, or null.
     */
    public View findViewById(String name) {
        // Null before onCreateView has run.
        if (rootView == null) {
            return null;
        }
        int id = getResources().getIdentifier(name, "id", getActivity().getPackageName());
        return rootView.findViewById(id);
    }

    /**
     * The dialog holding this screen, or null before it is added or after it is gone.
     */
    protected FragmentDialog getFragmentDialog() {
        Fragment parent = getParentFragment();
        return parent instanceof FragmentDialog ? (FragmentDialog) parent : null;
    }

    public void back() {
        FragmentDialog dialog = getFragmentDialog();
        // Outside a dialog, back, close, navigation and the loading calls do nothing.
        if (dialog != null) {
            dialog.back(this);
        }
    }

    public void close() {
        FragmentDialog dialog = getFragmentDialog();
        if (dialog != null) {
            dialog.close();
        }
    }

    /**
     * Opens next in the same dialog, over this screen; next's back() returns here.
     */
    public void navigation(BaseFragment next) {
        FragmentDialog dialog = getFragmentDialog();
        if (dialog != null) {
            dialog.navigation(next);
        }
    }

    public void showLoading() {
        FragmentDialog dialog = getFragmentDialog();
        if (dialog != null) {
            dialog.showLoading();
        }
    }

    public void hideLoading() {
        FragmentDialog dialog = getFragmentDialog();
        if (dialog != null) {
            dialog.hideLoading();
        }
    }
}
