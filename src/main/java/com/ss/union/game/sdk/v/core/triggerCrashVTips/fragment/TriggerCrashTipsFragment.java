/*
 * Shows a dialog that offers to crash the process on purpose. show wraps a new instance in a
 * dialog builder, and any failure to show it goes to Callback.onFail. initView must run before
 * initListener, because the listeners attach to the views that initView looks up. Ok starts a
 * countdown whose ticks update an animated toast and whose finish throws. Cancel dismisses the
 * dialog and calls onFail. The package-private views and helpers are shared with the three
 * listener classes in this package.
 */
package com.ss.union.game.sdk.v.core.triggerCrashVTips.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.BaseFragmentDialogBuilder;

import internal.sdk.core.base.common.framework.dialog.FragmentParams;
import internal.sdk.core.base.common.framework.utils.CountdownTimer;
import sdk.internal.game.lib.impl.common.util.log.Logger;

import java.util.concurrent.TimeUnit;

public class TriggerCrashTipsFragment extends BaseFragment<TriggerCrashTipsFragment.Callback, FragmentParams> {

    private static final String TAG = "TriggerCrashTipsFragment";

    private TextView cancelButton;
    /**
     * Package-private so that CountdownListener can disable it directly on each tick.
     */
    TextView okButton;
    View toastContainer;
    private TextView toastText;

    @Override
    protected String getLayoutId() {
        return "v_fragment_trigger_crash_tips";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    protected void initListener() {
        okButton.setOnClickListener(new OkClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    @Override
    protected void initView() {
        toastContainer = findViewById("lg_trigger_crash_toast_container");
        toastText = (TextView) findViewById("lg_trigger_crash_toast_text");
        okButton = (TextView) findViewById("v_fragment_trigger_crash_tips_ok");
        cancelButton = (TextView) findViewById("v_fragment_trigger_crash_tips_cancel");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    public static TriggerCrashTipsFragment newInstance(Callback callback) {
        TriggerCrashTipsFragment fragment = new TriggerCrashTipsFragment();
        fragment.setCallback(callback);
        return fragment;
    }

    final void onOkClick() {
        Logger.log(TAG, "click ok");
        // Creates a timer of 5 with a step of 1, in seconds. Each tap creates and starts a new
        // timer of its own.
        CountdownTimer timer = CountdownTimer.create(5L, 1L, TimeUnit.SECONDS, new CountdownListener(this));
        timer.start();
    }

    public static void show(Callback callback) {
        try {
            new BaseFragmentDialogBuilder(newInstance(callback)).show();
        } catch (Throwable t){
            if(callback != null){
                callback.onFail();
            }
        }
    }

    void showCountdown(long time) {
        // Both buttons stay disabled while the countdown runs, until onFinish turns them back on.
        setButtonsEnabled(false);
        toastContainer.setVisibility(View.VISIBLE);
        // Shows the remaining time followed by a fixed suffix, for example 3 followed by that
        // suffix when time is 3.
        toastText.setText(time + "s后触发崩溃");
        // On every tick the toast replays a 350 ms animation, fading in from fully transparent and
        // growing from 30% to full size, so it pulses once per tick.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(toastContainer, "alpha", 0f, 1f);
        ObjectAnimator objectAnimatorScaleX = ObjectAnimator.ofFloat(toastContainer, "scaleX", 0.3f, 1.0f);
        ObjectAnimator objectAnimatorScaleY = ObjectAnimator.ofFloat(toastContainer, "scaleY", 0.3f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator).with(objectAnimatorScaleX).with(objectAnimatorScaleY);
        animatorSet.setDuration(350);
        animatorSet.start();
    }

    void setButtonsEnabled(boolean enabled) {
        okButton.setEnabled(enabled);
        cancelButton.setEnabled(enabled);
    }

    /**
     * Told when the user cancels, or when the dialog fails to show.
     */
    public interface Callback {
        void onFail();
    }
}
