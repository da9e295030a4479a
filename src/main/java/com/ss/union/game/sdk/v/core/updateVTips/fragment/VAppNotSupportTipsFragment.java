/*
 * Shows a dialog with exit and update buttons and records each tap with an analytics event, cancel
 * or confirm. Exit asks the registered OnItemClick to close and then dismisses the dialog. Update
 * copies the update URL held by GameInfoHolder to the clipboard and leaves the dialog open.
 * initView must run before initListener, because the listeners attach to the views it finds.
 */
package com.ss.union.game.sdk.v.core.updateVTips.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.BaseFragmentDialogBuilder;

import internal.config.game.info.GameInfoHolder;
import internal.sdk.core.base.common.framework.dialog.FragmentParams;
import game.sdk.shared.impl.core.common.util.ClipboardUtils;
import sdk.internal.game.lib.impl.common.util.SdkLifecycle;
import sdk.internal.game.lib.impl.common.util.log.Logger;
import sdk.internal.game.lib.impl.core.main.event.Analytics;

import java.util.HashMap;
import java.util.Map;

public class VAppNotSupportTipsFragment extends BaseFragment<VAppNotSupportTipsFragment.OnItemClick, FragmentParams> {

    private static final String TAG = "VAppNotSupportTipsFragment";
    private TextView exitButton;
    private TextView updateButton;

    @Override
    protected String getLayoutId() {
        return "v_fragment_vapp_not_support_tips";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        return true;
    }

    @Override
    protected void initListener() {
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log(TAG, "click close app");
                reportClick("cancel");
                // The callback is optional. Without one, the tap only reports and dismisses.
                if(getCallback() != null) {
                    getCallback().close();
                }
                // back runs whether or not a callback was set.
                back();
            }
        });
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log(TAG, "go to update v app");
                reportClick("confirm");
                // No dismissal follows, so the user can copy the URL again or still choose exit.
                ClipboardUtils.copyText(GameInfoHolder.getInstance().getUpdateUrl());
            }
        });
    }

    private void exitApp() {
        // SDK exit handling runs before the process is killed. If onExit throws, the catch
        // swallows it and both the kill and System.exit are skipped.
        try {
            SdkLifecycle.onExit();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Throwable t) {

        }
    }

    @Override
    protected void initView() {
        exitButton = (TextView) findViewById("v_fragment_vapp_not_support_tips_exit");
        updateButton = (TextView) findViewById("v_fragment_vapp_not_support_tips_update");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    public static VAppNotSupportTipsFragment newInstance(OnItemClick callback) {
        VAppNotSupportTipsFragment fragment = new VAppNotSupportTipsFragment();
        fragment.setCallback(callback);
        return fragment;
    }

    public static void show(OnItemClick callback) {
        // Unlike TriggerCrashTipsFragment.show, any error from building or showing the dialog
        // reaches the caller.
        new BaseFragmentDialogBuilder(newInstance(callback)).show();
    }


    public interface OnItemClick{

        void close();

    }

    /**
     * Sends the event mmy_sdk_upgradepopup with one parameter, upgradepopup_click, set to the
     * type. For example, the update button sends confirm.
     */
    private void reportClick(String type) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("upgradepopup_click", type);
        Analytics.onEvent("mmy_sdk_upgradepopup", paramMap);
    }
}
