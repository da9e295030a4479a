/*
 * Base FrameLayout for SDK cards: each subclass names its layout, and the constructor resolves
 * that name through ResUtils and inflates it into the card itself. When the card is inflated from
 * XML, onFinishInflate then calls initData and initView in that order, so subclasses look up child
 * views there. The other methods are empty hooks that subclasses may override.
 */
package com.ss.union.game.sdk.core.base.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import internal.shared.base.lib.impl.common.utils.ThrottledClickListener;
import internal.shared.base.lib.impl.common.utils.ResUtils;

/**
 * 通用卡片类
 */
public abstract class CardView extends FrameLayout {

  /**
   * 返回布局名称，由 ResUtils.getLayoutId() 解析为 layout id
   */
  public abstract String getLayoutName();

  public CardView(Context context) {
    this(context, null);
  }

  public CardView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // getLayoutName is called from this constructor before subclass fields are initialized, so it
    // must not depend on instance state.
    int layoutId = ResUtils.getLayoutId(getLayoutName());
    LayoutInflater.from(context).inflate(layoutId, this, true);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    initData();
    initView();
  }

  protected View.OnClickListener antiShake(View.OnClickListener listener) {
    return new ThrottledClickListener(listener);
  }

  public void initData() {

  }

  public void initView() {
  }

  // 重新加载数据
  public void reloadData() {
    
  }

  public void onStart() {
  }

  public void onPause() {

  }

  public void onResume() {
  }

  public void onDestroy() {
  }

  public void onStop() {
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {

  }
}
