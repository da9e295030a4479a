/*
 * Puts a minimal BaseFragment into the SDK's dialog through BaseFragmentDialogBuilder and walks
 * its screen stack. The test registers SdkLifecycle again on this Application and creates an
 * Activity. It then shows a first screen, navigates to a second and goes back, and finally
 * navigates to a third and closes. After each step SdkTestSupport.idle runs the posted work and
 * fragment transactions, and then the checks read visibility, isAdded and whether a fragment
 * tagged lg_fragment_dialog exists.
 */
package com.ss.union.game.sdk.common.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import demo.game.SdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import internal.sdk.core.base.common.framework.dialog.FragmentParams;
import sdk.internal.game.lib.impl.common.util.SdkLifecycle;

/**
 * A screen opens in a dialog over the top Activity; back() steps back through the screens
 * navigated to, and close() takes the whole dialog away.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentDialogTest {

    /**
     * The smallest concrete screen: it uses the standard dialog layout, initArgument returns true
     * for every bundle, and the other init steps are empty.
     */
    public static class Screen extends BaseFragment<Void, FragmentParams> {
        @Override
        protected String getLayoutId() {
            return "lg_fragment_standard_dialog";
        }

        @Override
        protected boolean initArgument(Bundle bundle) {
            return true;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void initListener() {
        }

        @Override
        protected void loadData() {
        }
    }

    @Test
    public void screenOpensOverActivityThenBackAndCloseWork() throws Exception {
        // Robolectric makes a new Application for each test while SDK statics stay: start the tracker afresh.
        SdkTestSupport.setStatic(SdkLifecycle.class, "initialized", false);
        SdkLifecycle.init(RuntimeEnvironment.getApplication());
        // The dialog is expected over this Activity, created after SdkLifecycle was set up on the
        // current Application.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Screen first = new Screen();
        new BaseFragmentDialogBuilder(first).show();
        idle();
        FragmentDialog dialog = (FragmentDialog) activity.getFragmentManager().findFragmentByTag("lg_fragment_dialog");
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());
        // The title view can be found only because the screen's view was inflated from the named
        // layout.
        assertNotNull(first.findViewById("lg_standard_dialog_title"));

        Screen second = new Screen();
        // navigation adds the second screen on top and only hides the first, which is why back()
        // can show the first again.
        first.navigation(second);
        idle();
        assertTrue(second.isVisible());
        assertTrue(first.isHidden());

        // back() removes only the top screen. The first becomes visible again, and the dialog
        // stays open because a screen is left in it.
        second.back();
        idle();
        assertFalse(second.isAdded());
        assertTrue(first.isVisible());
        assertTrue(dialog.getDialog().isShowing());

        Screen third = new Screen();
        first.navigation(third);
        idle();
        // close() is called from a screen that is not the first, yet it removes the whole dialog
        // along with every screen in it.
        third.close();
        idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("lg_fragment_dialog"));
        assertFalse(first.isAdded());
        assertFalse(third.isAdded());
    }

    private static void idle() {
        SdkTestSupport.idle();
    }
}
