/*
 * Runs a floating behaviour-check panel. The panel docks to the left or right screen edge, either
 * collapsed or expanded, lists events from BehaviourCheckProvider with a live error count, and
 * exports a report zip. Both show() and orientation changes go through applyDock. It sets a
 * default right-edge position, replaces it with the static savedPosition when a valid one exists,
 * then calls one of four dock methods. Each dock method and each drag writes the position back
 * into savedPosition, so a later instance starts where the last one stopped. Export first checks
 * storage permissions, then FileActions builds the report JSON on the UI thread, encrypts and zips
 * it in the background, and offers a dialog.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.union.game.sdk.common.ui.floatview.BaseFloatView;
import com.ss.union.game.sdk.common.ui.floatview.FloatPositionHolder;
import com.ss.union.game.sdk.core.base.dialog.fragment.StandardFragmentDialog;
import com.ss.union.game.sdk.core.base.init.fragment.PermissionFragment;
import com.ss.union.game.sdk.core.provider.ProviderUriHelper;

import sdk.internal.game.lib.impl.common.util.AppContext;
import internal.shared.base.lib.impl.common.utils.CryptoUtils;
import internal.shared.base.lib.impl.common.utils.DisplayUtils;
import common.utils.FileUtils;
import internal.shared.base.lib.impl.common.utils.LayoutUtils;
import internal.shared.base.lib.impl.common.utils.ResUtils;
import internal.shared.base.lib.impl.common.utils.ScreenUtils;
import sdk.internal.game.lib.impl.common.util.SdkLifecycle;
import internal.shared.base.lib.impl.common.utils.ThrottledClickListener;
import internal.shared.base.lib.impl.common.utils.ToastManager;
import sdk.internal.game.lib.impl.common.util.log.Logger;
import behaviour.check.BehaviourCheckProvider;
import behaviour.check.model.BehaviourEvent;
import sdk.report.GameInfoReporter;
import sdk.report.ReportEntry;
import sdk.report.SdkInfoReporter;
import app.debug.behaviour.detection.DetectionToolReporter;
import internal.shared.base.lib.impl.feature.core.dialog.config.DialogBuilder;
import sdk.meta.DanJuanEnv;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BCSplitFragment extends BaseFloatView implements LGScreenOrientationFrameLayout.ScreenOrientationListener {
    /**
     * Built in initViews from every event the provider holds at that moment; it keeps its own copy
     * of that list.
     */
    ErrorListAdapter adapter;
    TextView errorCountView;
    /**
     * Seeded from the size of the provider's error list in initViews and shown in errorCountView;
     * it stays 0 when that list is null or empty.
     */
    int errorCount = 0;
    /**
     * Current dock state. RIGHT_EXPEND is the starting value and is kept when restorePosition
     * finds nothing saved.
     */
    PanelState dockSide = PanelState.RIGHT_EXPEND;

    private TextView collapseView;
    private LGScreenOrientationFrameLayout rootLayout;
    private View contentGroup;
    private View errorLayout;
    /**
     * Set only in onOrientationChanged, so it is false until the first orientation callback. It
     * selects which Margins set currentLeftMargin and onMove apply.
     */
    private boolean landscape;
    /**
     * What postHideMessage queues; hideCollapsedContent drops any pending copy on every drag.
     */
    static final int MSG_HIDE = 99;
    private Margins landscapeMargins = new Margins();
    private Margins portraitMargins = new Margins();
    /**
     * Static, so one position and dock state is shared by every instance of the panel. Coordinates
     * of -1 mean nothing has been saved yet.
     */
    private static FloatPosition savedPosition = new FloatPosition();
    ListView logListView;
    boolean atBottom = true;

    /**
     * Bound to the main looper, so a message sent from any thread is handled on the UI thread.
     */
    private Handler handler = new PanelStateHandler(this, Looper.getMainLooper());
    /**
     * longSide and shortSide are captured once in onCreateContent. onOrientationChanged assigns
     * them to displayWidth/displayHeight instead of measuring the screen again.
     */
    int longSide;
    int shortSide;

    @Nullable
    @Override
    protected FloatPositionHolder getPositionHolder() {
        // Returning null gives the base class no holder; this panel keeps its position through
        // savedPosition instead.
        return null;
    }

    final void postHideMessage() {
        handler.sendEmptyMessage(MSG_HIDE);
    }

    // Left inset for the current orientation.
    private int currentLeftMargin() {
        if (landscape) {
            return landscapeMargins.left;
        } else {
            return portraitMargins.left;
        }
    }

    /**
     * Collapses the panel against the left edge: compact background, content hidden, dragging
     * enabled, x set to the left inset (the notch inset in landscape, 0 in portrait).
     */
    final void dockLeftNormal() {
        dockSide = PanelState.LEFT_NORMAL;
        rootLayout.setBackgroundResource(ResUtils.getDrawableId("lg_detection_left_normal_bg"));
        contentGroup.setVisibility(View.GONE);
        // Measuring after the visibility change makes the measured size match the new collapsed
        // layout.
        floatLayout.measure(0, 0);
        // Sliding is allowed only while collapsed. The expanded methods turn it off, and onMove
        // also leaves x alone while expanded.
        floatLayout.setSlideEnabled(true);
        moveToX(currentLeftMargin());
        hideExpandContent();
        // Records this state so the next applyDock, in this instance or a new one, restores it.
        savePosition();
    }

    /**
     * Expands the panel at the left edge: full background, content visible, sliding off, x at the
     * left inset.
     */
    final void dockLeftExpanded() {
        dockSide = PanelState.LEFT_EXPEND;
        rootLayout.setBackgroundResource(ResUtils.getDrawableId("lg_behaviour_check_float_bg"));
        contentGroup.setVisibility(View.VISIBLE);
        floatLayout.measure(0, 0);
        floatLayout.setSlideEnabled(false);
        moveToX(currentLeftMargin());
        showExpandContent();
        savePosition();
    }

    /**
     * Collapses the panel against the right edge. x is displayWidth minus the measured width, so
     * it depends on the measure call just before it.
     */
    final void dockRightNormal() {
        dockSide = PanelState.RIGHT_NORMAL;
        rootLayout.setBackgroundResource(ResUtils.getDrawableId("lg_detection_right_normal_bg"));
        contentGroup.setVisibility(View.GONE);
        floatLayout.measure(0, 0);
        floatLayout.setSlideEnabled(true);
        // Example: displayWidth 1080 and a collapsed width of 120 give x = 960.
        moveToX(displayWidth - floatLayout.getMeasuredWidth());
        hideExpandContent();
        savePosition();
    }

    /**
     * Expands the panel at the right edge. The width is measured with the content visible, so the
     * wider panel still ends exactly at the screen edge.
     */
    final void dockRightExpanded() {
        dockSide = PanelState.RIGHT_EXPEND;
        rootLayout.setBackgroundResource(ResUtils.getDrawableId("lg_behaviour_check_float_bg"));
        contentGroup.setVisibility(View.VISIBLE);
        floatLayout.measure(0, 0);
        floatLayout.setSlideEnabled(false);
        moveToX(displayWidth - floatLayout.getMeasuredWidth());
        showExpandContent();
        savePosition();
    }

    private void hideExpandContent() {

    }

    private void showExpandContent() {

    }

    /**
     * Called on every drag. It hides the content group only when the panel is collapsed and
     * cancels any queued MSG_HIDE.
     */
    private void hideCollapsedContent() {
        if (!isExpanded()) {
            contentGroup.setVisibility(View.GONE);
        }
        handler.removeMessages(MSG_HIDE);
    }

    private boolean isExpanded() {
        return dockSide == PanelState.LEFT_EXPEND || dockSide == PanelState.RIGHT_EXPEND;
    }

    final void openDetailList() {
        BCListFragment.show();
    }

    /**
     * Reports the export action first. Only when both write and read external storage permissions
     * are granted does it start FileActions at once; otherwise it requests both and passes the
     * outcome to ExportPermissionCallback.
     */
    final void exportLogs() {
        DetectionToolReporter.reportExportLog();
        Context context = AppContext.getContext();
        if (PermissionFragment.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")
                && PermissionFragment.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE")) {
            new FileActions().execute();
        } else {
            PermissionFragment.requestPermissions(true
                    , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}
                    , new ExportPermissionCallback(BCSplitFragment.this));
        }
    }

    /**
     * Mutable record of the last position and dock state. The initial x and y of -1 tell
     * restorePosition that nothing has been saved.
     */
    private static class FloatPosition implements FloatPositionHolder {
        int x = -1;
        int y = -1;
        PanelState dockSide = PanelState.RIGHT_EXPEND;

        @Override
        public void setY(int y) {
            this.y = y;
        }

        @Override
        public void setX(int x) {
            this.x = x;
        }

        @Override
        public int getX() {
            return x;
        }

        @Override
        public int getY() {
            return y;
        }

        public void setDockSide(PanelState dockSide) {
            this.dockSide = dockSide;
        }

        public PanelState getDockSide() {
            return dockSide;
        }

    }

    private void savePosition() {
        if (savedPosition != null) {
            savedPosition.setX(layoutParams.x);
            savedPosition.setY(layoutParams.y);
            savedPosition.setDockSide(dockSide);
        }
    }

    /**
     * Applies the saved state only when both saved coordinates are non-negative. If either is
     * negative, the saved dockSide is ignored too and the caller's defaults stay.
     */
    private void restorePosition() {
        if (savedPosition != null && savedPosition.getX() >= 0 && savedPosition.getY() >= 0) {
            layoutParams.x = savedPosition.getX();
            layoutParams.y = savedPosition.getY();
            dockSide = savedPosition.getDockSide();
        }
    }

    /**
     * Sets the default first: right edge, a quarter of the way down (displayHeight 1920 gives y =
     * 480). Saved state may then override it, and the matching dock method runs. The checks are
     * separate ifs, but each dock method sets dockSide to the value just tested, so exactly one
     * branch fires.
     */
    final void applyDock() {
        floatLayout.measure(0, 0);
        layoutParams.x = displayWidth - floatLayout.getMeasuredWidth();
        layoutParams.y = displayHeight / 4;
        restorePosition();
        if (dockSide == PanelState.RIGHT_EXPEND) {
            dockRightExpanded();
        }
        if (dockSide == PanelState.RIGHT_NORMAL) {
            dockRightNormal();
        }
        if (dockSide == PanelState.LEFT_EXPEND) {
            dockLeftExpanded();
        }
        if (dockSide == PanelState.LEFT_NORMAL) {
            dockLeftNormal();
        }
    }

    /**
     * Looks up views by resource name, attaches click listeners, fills the list and error count
     * from BehaviourCheckProvider, then registers an observer for later events.
     */
    private void initViews() {
        rootLayout = findViewByName("lg_bc_float_layout_root");
        collapseView = findViewByName("lg_behaviour_check_view_collapse");
        collapseView.setOnClickListener(new CollapseClickListener(this));
        contentGroup = findViewByName("lg_detection_float_view_group");
        errorCountView = findViewByName("lg_bc_error_count");
        errorLayout = findViewByName("lg_bc_error_layout");
        errorLayout.setOnClickListener(new ErrorListClickListener(this));

        View showDetailView = findViewByName("lg_behaviour_check_view_show_detail");
        showDetailView.setOnClickListener(new ShowDetailClickListener(this));
        View exportLogsView = findViewByName("lg_behaviour_check_view_export");
        exportLogsView.setOnClickListener(new ExportClickListener(this));

        rootLayout.setScreenOrientationListener(this);
        // Taps on the panel body go through ThrottledClickListener before reaching the toggle
        // listener.
        rootLayout.setOnClickListener(new ThrottledClickListener(new PanelToggleClickListener(BCSplitFragment.this)));
        logListView = findViewByName("lg_behaviour_check_float_list_view");
        adapter = new ErrorListAdapter(BehaviourCheckProvider.getInstance().getAll());
        logListView.setAdapter(adapter);
        // The 50 ms delay lets the list lay out with its adapter before ScrollToBottomRunnable
        // scrolls it.
        logListView.postDelayed(new ScrollToBottomRunnable(BCSplitFragment.this), 50);

        List<BehaviourEvent> events = BehaviourCheckProvider.getInstance().getErrors();
        if (events != null && events.size() > 0) {
            errorCount = events.size();
        }
        errorCountView.setText(String.valueOf(errorCount));
        BehaviourCheckProvider.getInstance().addObserver(new PanelLogObserver(BCSplitFragment.this));

        logListView.setOnScrollListener(new LogScrollListener(BCSplitFragment.this));
    }

    /**
     * The cast is unchecked. If a resource name refers to a view of another type, the
     * ClassCastException surfaces where the result is assigned.
     */
    private <T extends View> T findViewByName(String name) {
        return (T) floatLayout.findViewById(ResUtils.getId(name));
    }

    @Override
    protected void onCreateContent() {
        // Records both screen sides before inflating, because orientation handling relies on them.
        // initViews runs only when inflation returned a view.
        int w = getScreenWidth(context);
        int h = getScreenHeight(context);
        shortSide = Math.min(w, h);
        longSide = Math.max(w, h);
        View rootView = LayoutUtils.inflate(LayoutInflater.from(context), ResUtils.getLayoutId("lg_bc_float_view"), floatLayout, false);
        if (rootView != null) {
            floatLayout.addView(rootView);
            initViews();
        }
    }

    @Override
    public void onScreenSizeChanged(int screenWidth, int screenHeight) {
        super.onScreenSizeChanged(screenWidth, screenHeight);
        if (layoutParams.x > displayWidth / 2) {
            if (isExpanded()) {
                dockRightExpanded();
            } else {
                dockRightNormal();
            }
        } else {
            if (isExpanded()) {
                dockLeftExpanded();
            } else {
                dockLeftNormal();
            }
        }
    }

    @Override
    public void show() {
        // The base show() runs first, so the layout params and window exist before applyDock moves
        // them.
        super.show();
        applyDock();
    }

    @Override
    protected void initLayoutParams() {
        super.initLayoutParams();
        // Clears the fullscreen flag and lets the window lay out over the whole screen; the
        // margins below keep it off system areas.
        layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        // Margins are dp converted to pixels. The landscape left inset is non-zero only on notched
        // displays.
        landscapeMargins.left = DisplayUtils.hasNotch(context) ? ScreenUtils.dp2px(44) : 0;
        landscapeMargins.top = ScreenUtils.dp2px(31);
        landscapeMargins.right = 0;
        landscapeMargins.bottom = ScreenUtils.dp2px(32);

        portraitMargins.left = 0;
        portraitMargins.top = ScreenUtils.dp2px(44);
        portraitMargins.right = 0;
        portraitMargins.bottom = ScreenUtils.dp2px(34);

        // Posting RefreshRunnable defers it until floatLayout has been laid out.
        floatLayout.post(new RefreshRunnable(BCSplitFragment.this));
    }

    @Override
    public void onMove(int x, int y, int offsetX, int offsetY) {
        int screenHeight = getScreenHeight(context);
        if (!isExpanded()) {
            layoutParams.x += offsetX;
        }
        layoutParams.y += offsetY;
        if (landscape) {
            if (!isExpanded())
                layoutParams.x = Math.max(landscapeMargins.left, layoutParams.x);
            layoutParams.y = Math.max(landscapeMargins.top, layoutParams.y);
            layoutParams.y = Math.min(screenHeight - landscapeMargins.bottom - rootLayout.getMeasuredHeight(), layoutParams.y);
        } else {
            layoutParams.y = Math.max(portraitMargins.top, layoutParams.y);
            layoutParams.y = Math.min(screenHeight - portraitMargins.bottom - rootLayout.getMeasuredHeight(), layoutParams.y);
        }
        hideCollapsedContent();
        updateViewLayout();
        savePosition();
    }

    @Override
    public void onOrientationChanged(Configuration configuration) {
        landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (landscape) {
            displayWidth = longSide;
            displayHeight = shortSide;
        } else {
            displayWidth = shortSide;
            displayHeight = longSide;
        }
        applyDock();
    }

    static class Margins {
        int left;
        int top;
        int right;
        int bottom;
    }

    enum PanelState {
        LEFT_NORMAL,
        LEFT_EXPEND,
        RIGHT_NORMAL,
        RIGHT_EXPEND
    }

    /**
     * Export task. onPreExecute (UI thread) builds the JSON and chooses the path, doInBackground
     * encrypts and zips, and onPostExecute checks the file and shows the result dialog.
     */
    static class FileActions extends AsyncTask<Void, Void, Void> {
        String logJson;
        String zipPath;

        /**
         * Starts the system share sheet for the zip. It prefers the top Activity and falls back to
         * the application context, which needs FLAG_ACTIVITY_NEW_TASK to start an activity. It
         * returns without sharing if neither exists.
         */
        final void shareZip(File file) {
            Context context = SdkLifecycle.getTopActivity();
            if (context == null) {
                context = AppContext.getContext();
            }
            if (context == null)
                return;
            Uri fileUri = ProviderUriHelper.getUriForFile(context, file);

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("application/zip");
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            // Lets the receiving app read the content URI from ProviderUriHelper.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The report is built here, on the UI thread, before any background work starts.
            logJson = this.buildReportJson().toString();
            // The zip goes under the external storage root, and the millisecond timestamp in the
            // file name gives each export a separate file.
            zipPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "VGame" + File.separator + "tmp" + File.separator + "logs" + System.currentTimeMillis() + ".zip";

        }

        /**
         * Collects app parameters, SDK parameters, error events and the logger history into four
         * arrays under fixed keys. A failure while adding a key is swallowed, so a partly filled
         * object can be returned.
         */
        private JSONObject buildReportJson() {
            List<ReportEntry> appEntries = GameInfoReporter.getInstance().getEntries();
            JSONArray params = ReportEntry.toJsonArray(appEntries);
            List<ReportEntry> sdkEntries = SdkInfoReporter.getInstance().getEntries();
            JSONArray sdkInfo = ReportEntry.toJsonArray(sdkEntries);
            List<BehaviourEvent> events = BehaviourCheckProvider.getInstance().getErrors();
            JSONArray reportEvents = BehaviourEvent.toJsonArray(events);
            JSONArray logs = new JSONArray(Logger.logHistory);
            JSONObject report = new JSONObject();
            try {
                report.put("appParams", params);
                report.put("sdkParams", sdkInfo);
                report.put("errorLogs", reportEvents);
                report.put("logs", logs);
            } catch (Throwable ignored) {

            }
            return report;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A new 32-character key is generated for each export.
            String secret = randomString(32);
            logJson = CryptoUtils.encrypt(logJson, secret);
            // The key is written in front of the encrypted report.
            FileUtils.writeZip(secret + logJson, zipPath);
            return null;
        }

        /**
         * Builds a string of len characters, each picked with SecureRandom from the 62 letters and
         * digits. nextInt(62) always gives a valid index into that alphabet.
         */
        public static String randomString(int len) {
            String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
            SecureRandom random = new SecureRandom();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < len; i++) {
                int number = random.nextInt(62);// 0~61
                sb.append(chars.charAt(number));
            }
            return sb.toString();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onExportResult(aVoid);
        }

        /**
         * Success is judged only by whether a file exists at zipPath. If it does not, a toast is
         * shown.
         */
        protected void onExportResult(Void aVoid) {
            super.onPostExecute(aVoid);
            final File file = new File(zipPath);
            if (file.exists()) {
                showExportDialog(file);
            } else {
                ToastManager.getInstance().show("导出失败");
            }
        }

        /**
         * Under DanJuanEnv.isVirtualMachine() the dialog shows the path with only a close button.
         * Otherwise it adds a share button and passes the file to ShareFileAction.
         */
        private void showExportDialog(final File file) {
            if (DanJuanEnv.isVirtualMachine()) {
                DialogBuilder builder = new DialogBuilder();
                builder.setTitle("日志导出成功").setMessage("日志存储路径：\n" + zipPath).setPositiveButton("关闭");
                StandardFragmentDialog.show(builder, new DefaultAction(this));
            } else {
                DialogBuilder builder = new DialogBuilder();
                builder.setTitle("日志导出成功").setMessage("日志存储路径：\n" + zipPath).setPositiveButton("分享").setNegativeEnabled(true).setNegativeButton("关闭");
                StandardFragmentDialog.show(builder, new ShareFileAction(this, file));
            }
        }

    }

    class ItemHolder {
        TextView contentView;

        public ItemHolder(View view) {
            contentView = view.findViewById(ResUtils.getId("lg_bc_float_item_content"));
        }
    }

    /**
     * Backs the floating list. The constructor copies the given events into its own list, so later
     * provider changes arrive only through addItem or removeItem.
     */
    class ErrorListAdapter extends BaseAdapter {

        private List<BehaviourEvent> items = new ArrayList<BehaviourEvent>();

        public ErrorListAdapter(List<BehaviourEvent> items) {
            if (items != null) {
                this.items.addAll(items);
            }
        }

        public void addItem(BehaviourEvent item) {
            items.add(item);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the holder stored in the row's tag when a row is recycled. Colour and text
            // depend on level: ERROR is red with the error detail (empty when there is no error),
            // GUIDE is green with the message, WARNING is yellow with the error detail, and any
            // other level is white with the message. Each is prefixed with "<!>".
            BehaviourEvent checkEvent = items.get(position);
            ItemHolder holder = null;
            if (convertView == null) {
                int viewLayoutId = ResUtils.getLayoutId("lg_bc_float_view_item");
                convertView = LayoutInflater.from(parent.getContext()).inflate(viewLayoutId, parent, false);
                holder = new ItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            if (checkEvent.level == BehaviourEvent.EventLevel.ERROR) {
                String detail = checkEvent.error != null ? checkEvent.error.detail : "";
                holder.contentView.setText("<!>" + detail);
                holder.contentView.setTextColor(Color.RED);
            } else if (checkEvent.level == BehaviourEvent.EventLevel.GUIDE) {
                holder.contentView.setText("<!>" + checkEvent.message);
                holder.contentView.setTextColor(Color.GREEN);

            } else if (checkEvent.level == BehaviourEvent.EventLevel.WARNING) {
                holder.contentView.setText("<!>" + checkEvent.error.detail);
                holder.contentView.setTextColor(Color.YELLOW);

            } else {
                holder.contentView.setText("<!>" + checkEvent.message);
                holder.contentView.setTextColor(Color.WHITE);
            }
            return convertView;
        }

        public void clearItems() {
            items.clear();
            this.notifyDataSetChanged();
        }

        /**
         * Removes only the first event whose id matches. It returns false without notifying for an
         * empty id or an empty list; otherwise it notifies the list even when nothing matched.
         */
        public boolean removeItem(String errorId) {
            if (!TextUtils.isEmpty(errorId) && items != null && items.size() > 0) {
                boolean found = false;
                Iterator<BehaviourEvent> itemIterator = items.iterator();
                while (itemIterator.hasNext()) {
                    BehaviourEvent item = itemIterator.next();
                    if (errorId.equals(item.id)) {
                        itemIterator.remove();
                        found = true;
                        break;
                    }
                }
                this.notifyDataSetChanged();
                return found;
            }
            return false;
        }
    }
}
