/*
 * Debug screen that shows the SDK version name and code from SdkInfo in a fragment dialog launched
 * by show. initView looks up the text and close views that initData and initListener then use, so
 * it has to run before them. Both the close button and the back key close the dialog.
 */
package com.ss.union.game.sdk.core.base.debug.sdkVersion;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.FragmentLauncher;

import app.config.SdkInfo;

/**
 * Shows the SDK version name and code over the game.
 */
public class SdkVersionFragment extends BaseFragment {

    private TextView versionView;
    private View closeButton;

    public static void show() {
        new FragmentLauncher(new SdkVersionFragment()).show();
    }

    @Override
    protected String getLayoutId() {
        return "lg_sdk_version_fragment";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        // Takes no arguments, so any bundle is accepted.
        return true;
    }

    @Override
    protected void initView() {
        versionView = (TextView) findViewById("lg_sdk_version_text");
        closeButton = findViewById("lg_sdk_version_close");
    }

    @Override
    protected void initData() {
        // With name 1.0.0 and code 100 the text reads SDK版本：1.0.0（100）, using full-width
        // parentheses.
        versionView.setText("SDK版本：" + SdkInfo.sdkVersionName + "（" + SdkInfo.sdkVersionCode + "）");
    }

    @Override
    protected void initListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected boolean onBackPressed() {
        close();
        // Returning true reports the back key as handled after closing.
        return true;
    }
}
