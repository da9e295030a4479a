/*
 * Card shown when there is no network: it inflates lg_common_no_network, finds the retry view in
 * initView, and lets callers attach a throttled retry listener. Making the card visible shows a
 * network-error toast, except the first time, so the initial display stays silent and later
 * displays alert the user.
 */
package com.ss.union.game.sdk.core.base.view;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import internal.shared.base.lib.impl.common.utils.ResUtils;
import internal.shared.base.lib.impl.common.utils.ToastManager;

/**
 * 无网络卡片类
 */
@Keep
public class NoNetWorkCard extends CardView {

  private View mBtnRetry;
  private boolean showToast = true;
  private boolean isFirstToast = true;

  public NoNetWorkCard(@NonNull Context context) {
    this(context, null);
  }

  public NoNetWorkCard(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NoNetWorkCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public String getLayoutName() {
    return "lg_common_no_network";
  }

  private void toastNetworkError() {
    ToastManager.getInstance().show(ResUtils.getString("lg_common_toast_network_error"));
  }

  @Override
  public void initView() {
    super.initView();
    mBtnRetry = findViewById(ResUtils.getId("lg_tv_retry"));
  }

  /**
   * Needs initView to have run first, since mBtnRetry is null until then.
   */
  public void listenRetryClick(View.OnClickListener listener) {
    mBtnRetry.setOnClickListener(antiShake(listener));
  }

  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    // Example: the first setVisibility(VISIBLE) only clears isFirstToast; the second and later
    // VISIBLE calls show the toast. Other visibility values leave both flags unchanged.
    if (visibility == VISIBLE) {
      if (showToast) {
        if (!isFirstToast) {
          toastNetworkError();
        }
        isFirstToast = false;
      }
    }
  }
}
