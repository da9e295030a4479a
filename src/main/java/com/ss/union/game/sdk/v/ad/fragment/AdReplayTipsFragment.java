/*
 * Shows the ad-replay tips dialog from a layout named by string. initView finds the exit and retry
 * views by resource name, and initListener binds click listeners that receive this fragment.
 * initView must run first, or the views are null when listeners are attached. The Callback
 * offering onExit and onRetry arrives through newInstance. initArgument accepts any arguments
 * unread.
 */
package com.ss.union.game.sdk.v.ad.fragment;

import android.os.Bundle;
import android.view.View;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import internal.sdk.core.base.common.framework.dialog.FragmentParams;

public class AdReplayTipsFragment extends BaseFragment<AdReplayTipsFragment.Callback, FragmentParams> {

    View exitView;
    View retryView;

    @Override
    protected void initListener() {
        exitView.setOnClickListener(new AdReplayExitListener(this));
        retryView.setOnClickListener(new AdReplayRetryListener(this));
    }

    @Override
    protected void initView() {
        exitView = findViewById("v_fragment_ad_replay_exit");
        retryView = findViewById("v_fragment_ad_replay_retry");
    }

    @Override
    protected String getLayoutId() {
        return "v_fragment_ad_replay_tips";
    }

    @Override
    protected boolean initArgument(Bundle arguments) {
        return true;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadData() {
    }

    public interface Callback {
        void onExit();

        void onRetry();
    }

    /**
     * Sets the callback on the new instance before returning it, ahead of any display.
     */
    public static AdReplayTipsFragment newInstance(Callback callback) {
        AdReplayTipsFragment fragment = new AdReplayTipsFragment();
        fragment.setCallback(callback);
        return fragment;
    }
}
