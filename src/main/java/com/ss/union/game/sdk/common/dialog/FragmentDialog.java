package com.ss.union.game.sdk.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import sdk.internal.game.lib.impl.common.util.SdkLifecycle;

/**
 * Full-screen dialog over the top Activity that holds a stack of BaseFragment screens: the first
 * screen, and the ones navigated to from it (each over the one before).
 */
public class FragmentDialog extends DialogFragment {

    /**
     * AccountRouterManager looks the dialog up by this tag; the two values must stay equal.
     */
    private static final String TAG = "lg_fragment_dialog";

    private BaseFragment rootFragment;
    /**
     * Read in onCreateDialog, so it has to be set before show.
     */
    private boolean animated = true;
    private int containerId;
    private View loadingView;

    /**
     * Used by the system when it rebuilds the dialog; such a dialog closes itself.
     */
    public FragmentDialog() {
    }

    public FragmentDialog(BaseFragment rootFragment) {
        this.rootFragment = rootFragment;
    }

    /**
     * Sets the dialog's look (full screen, no title, no frame). The back key goes to the top
     * screen's onBackPressed instead of cancelling the dialog.
     */
    public FragmentDialog prepare() {
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
        // Not cancelable, so neither the back key nor a touch outside dismisses the dialog.
        setCancelable(false);
        return this;
    }

    FragmentDialog setAnimated(boolean animated) {
        this.animated = animated;
        return this;
    }

    /**
     * Shows the dialog over the top Activity, on the main thread. Throws IllegalStateException
     * when there is no Activity to show on (when called on the main thread).
     */
    public void show() {
        // Off the main thread the show is posted, and the IllegalStateException is then thrown on
        // the main thread, out of the caller's reach.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            });
            return;
        }
        Activity activity = SdkLifecycle.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            throw new IllegalStateException("no activity to show the dialog on");
        }
        // Allowing state loss: the SDK may open a screen while the game is in the background.
        activity.getFragmentManager().beginTransaction().add(this, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (rootFragment == null) {
            // Rebuilt by the system (e.g. after a rotation): the screen and its callback are gone,
            // so its saved screens are not restored and the dialog closes.
            super.onCreate(null);
            // Dismissed with state loss allowed, since this runs while the system is still
            // restoring.
            dismissAllowingStateLoss();
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // findFragmentById gives the screen added last to the container, the top one. Its
                // return value is ignored: an unhandled back key leaves the dialog open.
                Fragment top = getChildFragmentManager().findFragmentById(containerId);
                if (top instanceof BaseFragment) {
                    ((BaseFragment) top).onBackPressed();
                }
            }
        };
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // Dims the game behind the dialog by half.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
            // 0 means no window animation.
            window.setWindowAnimations(animated ? android.R.style.Animation_Dialog : 0);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());

        FrameLayout screens = new FrameLayout(getActivity());
        // A generated id cannot clash with the game's view ids. Screens are added into this id, so
        // it must be set before onViewCreated.
        containerId = View.generateViewId();
        screens.setId(containerId);
        root.addView(screens, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Covers the screens while loading, and takes their touches.
        FrameLayout loading = new FrameLayout(getActivity());
        // Clickable, so touches stop here and do not reach the screens beneath.
        loading.setClickable(true);
        loading.setVisibility(View.GONE);
        loading.addView(new ProgressBar(getActivity()), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Added after the screens, so it draws on top of them.
        root.addView(loading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = loading;
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isAdded check adds the first screen only once, even if the view is built again.
        if (rootFragment != null && !rootFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().add(containerId, rootFragment).commit();
        }
    }

    /**
     * Back one step from screen: to the screen below it, or closes the dialog for the first one.
     */
    void back(BaseFragment screen) {
        FragmentManager manager = getChildFragmentManager();
        // The first screen, or an empty back stack, closes the dialog instead of popping.
        if (screen != rootFragment && manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            close();
        }
    }

    void close() {
        dismissAllowingStateLoss();
    }

    void navigation(BaseFragment next) {
        FragmentManager manager = getChildFragmentManager();
        Fragment current = manager.findFragmentById(containerId);
        android.app.FragmentTransaction transaction = manager.beginTransaction();
        if (current != null) {
            // Hidden rather than removed, so it keeps its state and shows again when back pops
            // this entry.
            transaction.hide(current);
        }
        // addToBackStack lets popBackStack in back() undo exactly this hide and add.
        transaction.add(containerId, next).addToBackStack(null).commit();
    }

    void showLoading() {
        // Null before onCreateView; the call then does nothing.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }
}
