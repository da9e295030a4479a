/*
 * Drives BCListFragment and BCLogDetailFragment inside the SDK's fragment dialog over a plain
 * Activity. setUp runs DebugTests.setUp and creates the game Activity, and tearDown switches the
 * flags off and stops the server. topScreen idles the main looper, commits pending transactions
 * and returns the last fragment in the dialog's child manager, so after a click it yields the
 * screen pushed most recently. Events go in through the detection tool. The checks read adapters,
 * view text, selection and visibility, the clipboard and the behaviour_check preferences.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.FragmentDialog;

import demo.game.SdkTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.debug.DebugTests;
import app.debug.behaviour.BehaviourCheck;
import behaviour.check.model.BehaviourCheckError;
import behaviour.check.model.BehaviourEvent;
import sdk.internal.game.lib.impl.common.util.PreferenceStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The error list with its four tabs, the error detail, copying the doc link, dismissing a
 * warning and clearing.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorListTest {
    /**
     * A new Activity is built for each test. Its fragment manager holds the dialog, and view ids
     * are resolved through its resources.
     */
    private Activity game;

    @Before
    public void setUp() throws Exception {
        DebugTests.setUp();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // show ignores opens within 500 ms of the last one, which may be the other test's.
        SdkTestSupport.setStatic(BCListFragment.class, "lastShowTime", 0L);
    }

    @After
    public void tearDown() throws Exception {
        DebugTests.tearDown();
    }

    /** The screen on top of the newest SDK dialog over the game. */
    private <T extends Fragment> T topScreen(Class<T> type) {
        ShadowLooper.idleMainLooper();
        FragmentManager manager = game.getFragmentManager();
        manager.executePendingTransactions();
        FragmentDialog dialog = (FragmentDialog) manager.findFragmentByTag("lg_fragment_dialog");
        assertNotNull(dialog);
        List<Fragment> screens = dialog.getChildFragmentManager().getFragments();
        // type.cast throws a ClassCastException if the top screen is of another type, so a wrong
        // screen fails the test at this point.
        return type.cast(screens.get(screens.size() - 1));
    }

    private View view(Fragment screen, String name) {
        return screen.getView().findViewById(game.getResources().getIdentifier(name, "id", game.getPackageName()));
    }

    private String text(Fragment screen, String name) {
        return ((TextView) view(screen, name)).getText().toString();
    }

    /** Opens the detail of the list's last error by clicking its row. */
    private BCLogDetailFragment openLastDetail(BCListFragment list) {
        // Each group is one error. Child 0 of the last group is built on its own by getChildView,
        // and performClick runs its listener, which opens the detail.
        int last = list.logAdapter.getGroupCount() - 1;
        list.logAdapter.getChildView(last, 0, true, null, list.logListView).performClick();
        return topScreen(BCLogDetailFragment.class);
    }

    @Test
    public void listTabsDetailCopyAndClear() {
        // The added error is the last group, and the detail checks below expect its rule texts.
        BehaviourCheck.getDetectionTool().addError(BehaviourCheckError.InitErrorFactory.initParamError("2001002"));
        BCListFragment.show();
        BCListFragment list = topScreen(BCListFragment.class);
        ExpandableListView listView = list.logListView;

        // The group count follows the tool's whole error list, including any errors added during
        // setUp.
        assertEquals(BehaviourCheck.getDetectionTool().getErrors().size(), list.logAdapter.getGroupCount());
        assertSame(list.logAdapter, listView.getExpandableListAdapter());

        // Each tab click swaps the adapter on the same ExpandableListView. firstValue then scans
        // the group rows for a key label and returns the value shown next to it.
        view(list, "lg_bc_tab_sdk_params").performClick();
        assertTrue(view(list, "lg_bc_tab_sdk_params").isSelected());
        assertEquals("1.4.5.1", firstValue(listView, "SDK版本"));
        view(list, "lg_bc_tab_app_params").performClick();
        assertEquals(game.getPackageName(), firstValue(listView, "游戏包名"));
        view(list, "lg_bc_tab_logs").performClick();
        // The logs tab shows historyAdapter, and the log tab switches back to logAdapter, from
        // which the detail is opened.
        assertSame(list.historyAdapter, listView.getExpandableListAdapter());
        view(list, "lg_bc_tab_log").performClick();
        assertSame(list.logAdapter, listView.getExpandableListAdapter());

        BCLogDetailFragment detail = openLastDetail(list);
        assertEquals("错误详情", text(detail, "lg_bc_title"));
        assertEquals("AndroidManifest中未配置lg_app_name", text(detail, "lg_bc_err_detail"));
        assertEquals("请在application节点下添加meta-data：lg_app_name", text(detail, "lg_bc_err_solution"));
        String doc = text(detail, "lg_bc_doc");
        assertTrue(doc.startsWith("https://"));
        // Clicking the link copies its shown text to the system clipboard, as the clip's first
        // item.
        view(detail, "lg_bc_doc").performClick();
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(doc, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The delete-warning button is hidden in an error's detail.
        assertEquals(View.GONE, view(detail, "lg_bc_delete_warning").getVisibility());

        // Clear: the list is emptied and shows its empty view.
        view(list, "lg_bc_log_list_fragment_delete").performClick();
        // Clearing also empties the detection tool's own error list, not just the adapter.
        assertEquals(0, list.logAdapter.getGroupCount());
        assertEquals(View.VISIBLE, view(list, "lg_bc_content_empty_layout").getVisibility());
        assertEquals(0, BehaviourCheck.getDetectionTool().getErrors().size());
    }

    private static String firstValue(ExpandableListView listView, String key) {
        // Each group row is built with no recycled view. The method returns null if no row has the
        // key.
        for (int i = 0; i < listView.getExpandableListAdapter().getGroupCount(); i++) {
            View row = listView.getExpandableListAdapter().getGroupView(i, false, null, listView);
            TextView keyView = row.findViewById(row.getResources().getIdentifier("lg_bg_sdk_param_key", "id", row.getContext().getPackageName()));
            if (key.equals(keyView.getText().toString())) {
                TextView value = row.findViewById(row.getResources().getIdentifier("lg_bg_sdk_param_value", "id", row.getContext().getPackageName()));
                return value.getText().toString();
            }
        }
        return null;
    }

    /** The dismissed-warning filter: a dismissed warning is kept out, also when told again. */
    @Test
    public void dismissedWarningStaysAway() {
        // A warning with its own code and texts is used, so it can be dismissed without touching
        // the rule-based entries.
        BehaviourCheckError warning = BehaviourCheckError.InitErrorFactory.initParamErrorDetailed(
                "2001009", "dismiss me", "a solution", "");
        BehaviourCheck.getDetectionTool().addWarning(warning);
        BCListFragment.show();
        BCListFragment list = topScreen(BCListFragment.class);
        int before = list.logAdapter.getGroupCount();

        // The warning was added last, so the last group opens its detail, and the title check
        // confirms the warning variant.
        BCLogDetailFragment detail = openLastDetail(list);
        assertEquals("警告详情", text(detail, "lg_bc_title"));
        view(detail, "lg_bc_delete_warning").performClick();
        // The main looper is idled so that the work posted by the dismiss has run.
        ShadowLooper.idleMainLooper();

        // The dismissal is stored as true in the behaviour_check preferences under the id from
        // BehaviourEvent.ofWarning, so it holds beyond this list.
        String id = BehaviourEvent.ofWarning(warning).id;
        assertEquals(before - 1, list.logAdapter.getGroupCount());
        assertTrue(PreferenceStore.get("behaviour_check").getBoolean(id, false));
        // Telling the same warning again changes neither the list nor getAll, which holds no event
        // with that id.
        BehaviourCheck.getDetectionTool().addWarning(warning);
        assertEquals(before - 1, list.logAdapter.getGroupCount());
        for (BehaviourEvent event : BehaviourCheck.getDetectionTool().getAll()) {
            assertTrue(!id.equals(event.id));
        }
        // Errors are never filtered, even with the same id.
        BehaviourCheck.getDetectionTool().addError(warning);
        // The same object added as an error brings the count back to its earlier value, so the
        // filter applies to warnings only.
        assertEquals(before, list.logAdapter.getGroupCount());
    }
}
