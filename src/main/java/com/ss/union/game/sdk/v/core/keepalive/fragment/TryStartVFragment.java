/*
 * Dialog that tries to bind the keep-alive service through KeepAliveHelper. loadData starts an
 * attempt: an immediate bind closes the dialog and calls startVSuccess. Otherwise tryBind decides
 * whether to wait, and if it cannot, the dialog closes and calls remindUpdateVApp. While waiting,
 * the next non-first onResume retries the bind once. Success closes the dialog, and failure
 * reveals the container with a toast. The exit button closes and calls close, and the OK button
 * starts a new attempt.
 */
package com.ss.union.game.sdk.v.core.keepalive.fragment;

import android.os.Bundle;
import android.view.View;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.FragmentDialog;
import com.ss.union.game.sdk.v.core.keepalive.KeepAliveHelper;
import com.ss.union.game.sdk.v.core.keepalive.KeepAliveLog;

import internal.sdk.core.base.common.framework.dialog.FragmentParams;
import sdk.internal.game.lib.impl.common.util.AppContext;
import internal.shared.base.lib.impl.common.utils.ToastManager;

public class TryStartVFragment extends BaseFragment<TryStartVFragment.OnItemClick, FragmentParams> {

    /**
     * Made visible only when a retry on resume fails; its initial visibility comes from the
     * layout.
     */
    View containerView;
    View exitView;
    View okView;

    /**
     * The first onResume is skipped, so only later resumes hide the loading state and may retry.
     */
    private boolean firstResume = true;

    /**
     * Holds the last tryBind result and is consumed and cleared on the next non-first resume.
     */
    private boolean bindPending = false;

    @Override
    protected String getLayoutId() {
        return "v_fragment_try_start_v";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // back() runs before the callback, so the dialog is already dismissed when close is
        // called.
        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeepAliveLog.log("StartVFailTipsFragment close");
                back();
                if (getCallback() != null) {
                    getCallback().close();
                }
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryStartService();
            }
        });
    }

    @Override
    protected void initView() {
        containerView = findViewById("v_fragment_start_v_fail_tips_container");
        exitView = findViewById("v_fragment_start_v_fail_tips_exit");
        okView = findViewById("v_fragment_start_v_fail_tips_ok");
    }

    @Override
    protected void loadData() {
        tryStartService();
    }

    @Override
    public void onResume() {
        super.onResume();
        KeepAliveLog.log("StartVFailTipsFragment onResume");
        if (!firstResume) {
            hideLoading();
            if(bindPending){
                // Cleared after the retry so that further resumes do not bind again; after a
                // failure, only the OK button starts a new attempt.
                handleBindResult(KeepAliveHelper.newInstance().tryBindService(AppContext.getContext()));
                bindPending = false;
            }
        }
        firstResume = false;
    }

    private void tryStartService() {
        showLoading();

        KeepAliveLog.log("StartVFailTipsFragment restart v app");
        // The direct bind is tried first, and tryBind is used only when it fails.
        if (KeepAliveHelper.newInstance().tryBindService(AppContext.getContext())) {
            KeepAliveLog.log("bind service success");
            hideLoading();

            back();
            if (getCallback() != null) {
                getCallback().startVSuccess();
            }
        } else {
            KeepAliveLog.log("bind service fail, start try bind");

            // When tryBind returns true, the loading state stays up until the next resume hides
            // it.
            bindPending = KeepAliveHelper.newInstance().tryBind(AppContext.getContext());
            KeepAliveLog.log("try bind result " + bindPending);

            // A false tryBind ends the attempt at once and sends the user toward updating the app.
            if (!bindPending) {
                hideLoading();

                back();
                if (getCallback() != null) {
                    getCallback().remindUpdateVApp();
                }
            }
        }
    }

    public interface OnItemClick {

        void close();

        void startVSuccess();

        void remindUpdateVApp();
    }

    /**
     * Creates the fragment with its callback and shows it through FragmentDialog.
     */
    public static void show(OnItemClick callback) {
        TryStartVFragment fragment = createInstance(callback);
        new FragmentDialog(fragment).prepare().show();
    }

    private static TryStartVFragment createInstance(OnItemClick callback) {
        TryStartVFragment fragment = new TryStartVFragment();
        fragment.setCallback(callback);
        return fragment;
    }


    /**
     * On failure the dialog stays open with the container shown, so the user can press OK to retry
     * or exit.
     */
    private void handleBindResult(boolean result){
        if (result) {
            back();
            if (getCallback() != null) {
                getCallback().startVSuccess();
            }
        } else {
            containerView.setVisibility(View.VISIBLE);
            ToastManager.getInstance().show("请您允许游戏启动摸摸鱼app");
        }
    }
}
