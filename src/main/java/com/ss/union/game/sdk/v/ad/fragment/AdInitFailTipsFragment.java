/*
 * Shows the ad-init-failure tips dialog from a layout named by string. initView looks up the exit
 * and retry views by resource name, and initListener then attaches click listeners that receive
 * this fragment. The base class must call initView before initListener, or the views are still
 * null. The Callback with onExit and onRetry is supplied through newInstance. initArgument accepts
 * any bundle without reading it.
 */
package com.ss.union.game.sdk.v.ad.fragment;

import android.os.Bundle;
import android.view.View;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import internal.sdk.core.base.common.framework.dialog.FragmentParams;

public class AdInitFailTipsFragment extends BaseFragment<AdInitFailTipsFragment.Callback, FragmentParams> {

    View exitView;
    View retryView;

    @Override
    protected void initListener() {
        exitView.setOnClickListener(new AdInitFailExitListener(this));
        retryView.setOnClickListener(new AdInitFailRetryListener(this));
    }

    @Override
    protected void initView() {
        exitView = findViewById("v_fragment_ad_init_fail_tips_exit");
        retryView = findViewById("v_fragment_ad_init_fail_tips_retry");
    }

    @Override
    protected String getLayoutId() {
        return "v_fragment_ad_init_fail_tips";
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
     * The callback is set before the fragment is returned, so it is in place before the dialog is
     * shown.
     */
    public static AdInitFailTipsFragment newInstance(Callback callback) {
        AdInitFailTipsFragment fragment = new AdInitFailTipsFragment();
        fragment.setCallback(callback);
        return fragment;
    }

}
