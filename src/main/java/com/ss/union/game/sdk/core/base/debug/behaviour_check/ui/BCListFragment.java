/*
 * Debug panel that shows behaviour-check errors, SDK parameters, app parameters and the running
 * log history in one ExpandableListView, swapping its adapter per tab. initData builds the four
 * adapters and subscribes to Logger, initListener wires the tab and button listeners and
 * subscribes to BehaviourCheckProvider, and onDestroyView drops both subscriptions.
 * LogDataCallback, LogForwarder and ContainerSizer receive this fragment and update it through its
 * package-private fields; currentTab records the visible tab so their updates refresh the right
 * empty state.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.ss.union.game.sdk.common.callback.ILogListener;
import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.FragmentLauncher;

import sdk.internal.game.lib.impl.common.util.log.Logger;
import app.debug.behaviour.detection.DetectionToolReporter;
import sdk.report.GameInfoReporter;
import sdk.report.SdkInfoReporter;
import behaviour.check.BehaviourCheckProvider;
import lib.sdk.impl.shared.core.base.module.debug.check.behaviour.observer.BehaviourCheckObserver;

public class BCListFragment extends BaseFragment {
    /**
     * Tab indices shared by switchTab and updateEmptyState; loadData opens on TAB_LOG.
     */
    static final int TAB_LOG = 0;
    static final int TAB_SDK_PARAMS = 1;
    static final int TAB_APP_PARAMS = 2;
    static final int TAB_LOGS = 3;

    /**
     * Static, so the 500 ms debounce in show applies across all instances.
     */
    private static long lastShowTime = 0;

    private View logTab;
    private View sdkParamsTab;
    private View appParamsTab;
    private View logsTab;
    private View closeButton;
    private View deleteButton;
    private View emptyView;

    /**
     * Package-private because LogDataCallback, LogForwarder and ContainerSizer read these fields
     * directly.
     */
    LogListAdapter logAdapter;
    private ParamsListAdapter sdkParamsAdapter;
    private ParamsListAdapter appParamsAdapter;
    HistoryListAdapter historyAdapter;
    ExpandableListView logListView;
    View container;
    int currentTab = TAB_LOG;

    @Override
    protected String getLayoutId() {
        return "lg_bc_list_fragment";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        return true;
    }

    /**
     * Both listeners are created with the fragment but registered later, in initListener and
     * initData, so they only see events between registration and onDestroyView.
     */
    private BehaviourCheckObserver logCallback = new LogDataCallback(this);

    private ILogListener logListener = new LogForwarder(this);

    /**
     * Expands by index up to the list's current item count, so the error groups open with their
     * details when the log tab is bound.
     */
    private void expandAllGroups() {
        for (int i = 0, count = logListView.getCount(); i < count; i++) {
            logListView.expandGroup(i);
        }
    }

    @Override
    protected void initData() {
        logAdapter = new LogListAdapter();
        sdkParamsAdapter = new ParamsListAdapter(SdkInfoReporter.getInstance().getEntries());
        appParamsAdapter = new ParamsListAdapter(GameInfoReporter.getInstance().getEntries());
        // The listener added next forwards each new log line to this history adapter while the
        // panel is open.
        historyAdapter = new HistoryListAdapter(Logger.logHistory);
        Logger.addListener(logListener);
        DetectionToolReporter.reportErrorListShown();
    }

    @Override
    protected void initListener() {
        // The views used here are assigned in initView, which must have run first.
        closeButton.setOnClickListener(new CloseClickListener(this));
        deleteButton.setOnClickListener(new ClearClickListener(this));
        logListView.setOnGroupClickListener(new GroupRotateListener(this));
        logTab.setOnClickListener(new FirstTabClickListener(this));
        sdkParamsTab.setOnClickListener(new SecondTabClickListener(this));
        appParamsTab.setOnClickListener(new ThirdTabClickListener(this));
        logsTab.setOnClickListener(new FourthTabClickListener(this));
        BehaviourCheckProvider.getInstance().addObserver(logCallback);
    }

    @Override
    protected void loadData() {
        switchTab(TAB_LOG);
    }

    @Override
    protected void initView() {
        // No group arrow and a transparent selector, so rows render without the default
        // expandable-list chrome.
        logListView = (ExpandableListView) findViewById("lg_bc_log_list_view");
        logListView.setGroupIndicator(null);
        logListView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        container = findViewById("lg_bc_fragment_container_layout");
        // Posted so the square sizing in ContainerSizer runs once the view has layout params.
        container.post(new ContainerSizer(this));

        logTab = findViewById("lg_bc_tab_log");
        sdkParamsTab = findViewById("lg_bc_tab_sdk_params");
        appParamsTab = findViewById("lg_bc_tab_app_params");
        logsTab = findViewById("lg_bc_tab_logs");
        closeButton = findViewById("lg_bc_fragment_close");
        deleteButton = findViewById("lg_bc_log_list_fragment_delete");
        emptyView = findViewById("lg_bc_content_empty_layout");
    }

    @Override
    protected boolean onBackPressed() {
        // Back closes the panel and consumes the event.
        close();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BehaviourCheckProvider.getInstance().removeObserver(logCallback);
        Logger.removeListener(logListener);
    }

    public static void show() {
        // Drops calls within 500 ms of the last accepted one; for example calls at 0 ms and 300 ms
        // open one panel, and a third at 600 ms opens another.
        if (System.currentTimeMillis() - lastShowTime > 500) {
            lastShowTime = System.currentTimeMillis();
            BCListFragment fragment = new BCListFragment();
            new FragmentLauncher(fragment).show();
        }
    }

    /**
     * Error and history tabs show the empty view when their adapter has no groups; parameter tabs
     * always show the list; any other value leaves visibility as it was.
     */
    final void updateEmptyState(int position) {
        switch (position) {
            case TAB_LOG:
                if (logAdapter.getGroupCount() > 0) {
                    emptyView.setVisibility(View.GONE);
                    logListView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    logListView.setVisibility(View.GONE);
                }
                break;
            case TAB_SDK_PARAMS: // Fall-through
            case TAB_APP_PARAMS:
                emptyView.setVisibility(View.GONE);
                logListView.setVisibility(View.VISIBLE);
                break;
            case TAB_LOGS:
                if (historyAdapter.getGroupCount() > 0) {
                    emptyView.setVisibility(View.GONE);
                    logListView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    logListView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Records the tab first so observer callbacks refresh the right state, then marks only the
     * chosen tab view selected, shows the delete button only on the log tab, and binds that tab's
     * adapter. Values other than the three named cases are handled as the log tab.
     */
    void switchTab(int tab) {
        currentTab = tab;
        updateEmptyState(tab);
        switch (tab) {
            case TAB_SDK_PARAMS:
                sdkParamsTab.setSelected(true);
                logTab.setSelected(false);
                appParamsTab.setSelected(false);
                logsTab.setSelected(false);
                deleteButton.setVisibility(View.INVISIBLE);
                logListView.setAdapter(sdkParamsAdapter);
                break;
            case TAB_APP_PARAMS:
                appParamsTab.setSelected(true);
                logTab.setSelected(false);
                sdkParamsTab.setSelected(false);
                logsTab.setSelected(false);
                deleteButton.setVisibility(View.INVISIBLE);
                logListView.setAdapter(appParamsAdapter);
                break;
            case TAB_LOGS:
                appParamsTab.setSelected(false);
                logTab.setSelected(false);
                sdkParamsTab.setSelected(false);
                logsTab.setSelected(true);
                deleteButton.setVisibility(View.INVISIBLE);
                logListView.setAdapter(historyAdapter);
                // Jumps to the last history entry so the newest log line is in view.
                logListView.setSelection(historyAdapter.getGroupCount() - 1);
                break;
            case TAB_LOG: // Fall-through
            default:
                logTab.setSelected(true);
                sdkParamsTab.setSelected(false);
                appParamsTab.setSelected(false);
                logsTab.setSelected(false);
                deleteButton.setVisibility(View.VISIBLE);
                logListView.setAdapter(logAdapter);
                expandAllGroups();

                break;
        }
    }
}
