/*
 * Tests the BCSplitFragment panel that the behaviour-check tool floats over an Activity.
 * DebugTests.setUp starts the server, turns the flags on and loads the rules. tearDown removes the
 * SDK's ActivityCreatedCallback instances and switches the flags off again. windowOver finds the
 * FloatLayout whose context is the given Activity, and panelOver reads that layout's private
 * floatView field. panelOver returns null while there is no window, so tests can poll it until the
 * panel appears. Tests either push events into the detection tool and read the panel's adapter and
 * count view, or drive the panel's docking state through clicks, onMove and onScreenSizeChanged.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.ss.union.game.sdk.common.ui.floatview.FloatLayout;
import com.ss.union.game.sdk.common.ui.floatview.FloatWindow;
import com.ss.union.game.sdk.common.ui.floatview.FloatWindowManager;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.v.core.VGameCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import app.debug.DebugTests;
import demo.game.SdkTestSupport;
import app.debug.behaviour.BehaviourCheck;
import behaviour.check.model.BehaviourCheckError;
import behaviour.check.model.CheckModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The detection panel floats over the game, lists what the detection tool is told and
 * collapses, expands and docks left or right.
 */
@RunWith(RobolectricTestRunner.class)
public class DetectionPanelTest {

    @Before
    public void setUp() throws Exception {
        DebugTests.setUp();
    }

    @After
    public void tearDown() throws Exception {
        // The class is loaded by name, and its instances are taken out of SdkLifecycle's static
        // callbacks list; otherwise they stay in the list into later tests.
        DebugTests.unregisterCallbacks(Class.forName("app.debug.behaviour.ActivityCreatedCallback"));
        DebugTests.tearDown();
    }

    static FloatLayout windowOver(Activity activity) {
        // WindowManagerGlobal lists the views of every window added, so comparing contexts picks
        // the window over this Activity and not one left over an earlier Activity.
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view instanceof FloatLayout && view.getContext() == activity) {
                return (FloatLayout) view;
            }
        }
        return null;
    }

    static BCSplitFragment panelOver(Activity activity) throws Exception {
        FloatLayout window = windowOver(activity);
        if (window == null) {
            return null;
        }
        return (BCSplitFragment) SdkTestSupport.getField(window, "floatView");
    }

    private static String rowText(BCSplitFragment panel, int position) {
        // The row view is built straight from the adapter, without a recycled view, so its text
        // can be read without the list having laid itself out.
        View row = panel.adapter.getView(position, null, panel.logListView);
        return ((TextView) row.findViewById(panel.logListView.getResources().getIdentifier(
                "lg_bc_float_item_content", "id", row.getContext().getPackageName()))).getText().toString();
    }

    @Test
    public void enableShowsPanelWithReportedEvents() throws Exception {
        final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The panel appears some time after enable, so the test polls panelOver until it is
        // non-null instead of checking at once.
        BehaviourCheck.enable();
        SdkTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return panelOver(game) != null;
            }
        });
        BCSplitFragment panel = panelOver(game);
        // The count view shows the number of the tool's errors as a plain number.
        int errors = BehaviourCheck.getDetectionTool().getErrors().size();
        assertEquals(String.valueOf(errors), panel.errorCountView.getText().toString());

        int rows = panel.adapter.getCount();
        // Four events, one of each kind, are added after the row count is recorded, so the new
        // rows sit at positions rows to rows + 3.
        BehaviourCheck.getDetectionTool().addError(
                BehaviourCheckError.InitErrorFactory.initParamError("2001001"));
        BehaviourCheck.getDetectionTool().addWarning(
                BehaviourCheckError.InitErrorFactory.initParamError("2001004"));
        BehaviourCheck.getDetectionTool().addGuide(CheckModule.AD, "guide " + rows);
        BehaviourCheck.getDetectionTool().addMessage(CheckModule.AD, "message " + rows);

        assertEquals(rows + 4, panel.adapter.getCount());
        // Errors and warnings count; the texts come from the bundled rules.
        assertEquals(String.valueOf(errors + 2), panel.errorCountView.getText().toString());
        // Rows are read at rows for the error, rows + 1 for the warning and rows + 3 for the
        // message; the guide's row at rows + 2 is not checked.
        assertEquals("<!>AndroidManifest中未配置lg_app_id", rowText(panel, rows));
        assertEquals("<!>lg_app_channel不是vapp", rowText(panel, rows + 1));
        assertEquals("<!>message " + rows, rowText(panel, rows + 3));
    }

    /** Events told from the SDK's worker thread reach the panel's views on the main thread. */
    @Test
    public void initAgainWithPanelShowingAnswers() throws Exception {
        // The sandbox meta-data is switched off and BehaviourCheck's static initialized flag is
        // reset before startGame, which is then expected to bring the panel up over the game.
        SdkTestSupport.setMetaData("lg_sandbox", "false");
        SdkTestSupport.setStatic(BehaviourCheck.class, "initialized", false);
        final Activity game = SdkTestSupport.startGame();
        SdkTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return panelOver(game) != null;
            }
        });
        final String[] answer = new String[1];
        // A second init runs while the panel shows. The test waits until either callback has
        // answered and expects onInitFailed with code -3.
        VGameCore.init(game, new LGSdkInitCallback() {
            @Override
            public void onInitSuccess(String did, String iid, String ssid, String uid) {
                answer[0] = "ok";
            }

            @Override
            public void onInitFailed(int code, String message) {
                answer[0] = String.valueOf(code);
            }
        });
        SdkTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer[0] != null;
            }
        });
        assertEquals("-3", answer[0]);
        int errors = BehaviourCheck.getDetectionTool().getErrors().size();
        // The count view, updated from reports made on the worker thread, matches the tool's error
        // list.
        assertEquals(String.valueOf(errors), panelOver(game).errorCountView.getText().toString());
    }

    @Test
    public void collapsesExpandsAndDocks() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The panel is shown directly through FloatWindowManager, not through BehaviourCheck, so
        // this test drives the panel on its own.
        FloatWindowManager.getInstance().show(new FloatWindow(game, BCSplitFragment.class));
        FloatLayout window = windowOver(game);
        BCSplitFragment panel = panelOver(game);
        assertNotNull(panel);
        // The same LayoutParams object is read again after each step, so its x shows every move
        // the panel makes.
        WindowManager.LayoutParams position = (WindowManager.LayoutParams) window.getLayoutParams();
        int width = game.getResources().getDisplayMetrics().widthPixels;
        int height = game.getResources().getDisplayMetrics().heightPixels;
        View content = window.findViewById(id(game, "lg_detection_float_view_group"));
        // The test starts from a known state, docked right and expanded, and records the x of that
        // position.
        panel.dockRightExpanded();
        int right = position.x;
        assertEquals(View.VISIBLE, content.getVisibility());

        // Collapse button: the handler collapses on the side the panel is on.
        window.findViewById(id(game, "lg_behaviour_check_view_collapse")).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(BCSplitFragment.PanelState.RIGHT_NORMAL, panel.dockSide);
        assertEquals(View.GONE, content.getVisibility());
        // Collapsing on the right side never moves the panel's x to the left.
        assertTrue(position.x >= right);

        // A tap on the collapsed panel expands it again.
        View root = window.findViewById(id(game, "lg_bc_float_layout_root"));
        root.performClick();
        assertEquals(BCSplitFragment.PanelState.RIGHT_EXPEND, panel.dockSide);
        assertEquals(View.VISIBLE, content.getVisibility());

        // Collapsed, dragged to the left half and let go: it docks left.
        panel.postHideMessage();
        ShadowLooper.idleMainLooper();
        // The move of -width drags the panel a whole screen width left. The side is settled after
        // onScreenSizeChanged with the real width and height, which puts it at x 0.
        panel.onMove(0, 0, -width, 0);
        panel.onScreenSizeChanged(width, height);
        assertEquals(BCSplitFragment.PanelState.LEFT_NORMAL, panel.dockSide);
        assertEquals(0, position.x);

        // 600 ms of main-looper time are run, so tasks delayed by up to that much have happened
        // before the tap.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        root.performClick();
        assertEquals(BCSplitFragment.PanelState.LEFT_EXPEND, panel.dockSide);
        assertEquals(View.VISIBLE, content.getVisibility());
        // Expanded panels do not follow a sideways drag.
        panel.onMove(0, 0, 300, 0);
        assertEquals(0, position.x);

        // Shown again over the next screen, it keeps the left side it was docked to.
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        // A new FloatWindow over the next Activity brings a new panel, yet both the left side and
        // the expanded state carry over, so that state is kept outside the single panel instance.
        FloatWindowManager.getInstance().show(new FloatWindow(next, BCSplitFragment.class));
        ShadowLooper.idleMainLooper();
        assertEquals(BCSplitFragment.PanelState.LEFT_EXPEND, panelOver(next).dockSide);
    }

    /**
     * View ids are resolved by name through the Activity's resources.
     */
    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
