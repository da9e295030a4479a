/*
 * Drives the ad tips screens through Robolectric. Each test first builds an initialized game with
 * AdTestEnv at a given host version and virtual flag, then asks VGameAd's ad service to show an ad
 * with an Events recorder. runHost starts the activities the show asked for, and topScreen reads
 * whichever SDK screen is on top. A missing host ends on the install tips, whose exit reports one
 * error code. A keep-alive service that can be bound lets the ad play to success, while an
 * unbindable one ends on the same tips with a different code. The last test shows the init-fail
 * and replay tips directly and checks that each button reaches only its own callback.
 */
package com.ss.union.game.sdk.v.ad;

import static game.ad.client.AdTestEnv.advance;
import static game.ad.client.AdTestEnv.app;
import static game.ad.client.AdTestEnv.runHost;
import static game.ad.client.AdTestEnv.topScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.BaseFragmentDialogBuilder;
import com.ss.union.game.sdk.v.ad.fragment.AdInitFailTipsFragment;
import com.ss.union.game.sdk.v.ad.fragment.AdReplayTipsFragment;
import com.ss.union.game.sdk.v.core.keepalive.KeepAliveHelper;
import com.ss.union.game.sdk.v.core.keepalive.fragment.TryStartVFragment;
import com.ss.union.game.sdk.v.core.updateVTips.fragment.VAppNotSupportTipsFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import game.ad.client.AdTestEnv;
import stubs.vhost.VHostAdActivity;
import stubs.vhost.VHostKeepAliveService;

/** The ad tips screens: they open with their layouts and their buttons lead on. */
@RunWith(RobolectricTestRunner.class)
public class AdTipsScreensTest {

    /**
     * The intent the keep-alive helper is expected to bind: the helper's action, limited to the
     * host package. The second test registers its bound service for an equal intent, so the two
     * must stay built the same way.
     */
    private static Intent keepAliveIntent() {
        Intent intent = new Intent(KeepAliveHelper.KEEP_ALIVE_ACTION);
        intent.setPackage(KeepAliveHelper.HOST_PACKAGE);
        return intent;
    }

    @Test
    public void hostMissingOpensInstallTipsAndExitEndsWith162701103() throws Exception {
        // Host version 0 installs no host package, so the show has nothing to reach and the
        // install tips screen opens instead.
        AdTestEnv.setUpInitialized(0, false);
        Events ad = new Events();
        VGameAd.getAdService().showAd(0, ad);
        // Idles the main looper and starts any activity the show requested, so the tips screen is
        // on top before topScreen reads it.
        runHost();
        BaseFragment screen = topScreen();
        // The screen itself is the failure message, so a failed run names the screen that did
        // open.
        assertTrue(String.valueOf(screen), screen instanceof VAppNotSupportTipsFragment);
        screen.findViewById("v_fragment_vapp_not_support_tips_exit").performClick();
        // Exit reports the error to the game's listener once and reports nothing else, so the list
        // holds just this entry.
        assertEquals(Arrays.asList("error 162701103"), ad.heard);
        // Exit also closes the dialog, leaving no SDK screen on top.
        assertNull(topScreen());
    }

    @Test
    public void hostNotRunningOpensTryStartWhichStartsItAndTheAdGoesOn() throws Exception {
        AdTestEnv.setUpInitialized(12500, false);
        // Robolectric hands the created service's binder to a bindService call for this intent, so
        // the try-start screen's bind succeeds.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(keepAliveIntent(),
                new ComponentName(app, VHostKeepAliveService.class),
                Robolectric.buildService(VHostKeepAliveService.class).create().get().onBind(keepAliveIntent()));
        Events ad = new Events();
        VGameAd.getAdService().showAd(0, ad);
        // The bind and the closing of the try-start screen run on the main looper, so they are
        // done before the binder is checked.
        AdTestEnv.idle();
        // the try-start screen binds the host's keep-alive service, closes, and the ad goes on
        assertTrue(KeepAliveHelper.newInstance().isBinderAlive(app));
        runHost();
        // PLAY_MS of simulated time lets the host's ad activity finish and send its result back to
        // the listener.
        advance(VHostAdActivity.PLAY_MS);
        assertEquals(Arrays.asList("success 0"), ad.heard);
    }

    @Test
    public void hostThatCannotStartLeadsFromTryStartToUpdateTips() throws Exception {
        AdTestEnv.setUpInitialized(12500, false);
        // Every bind for the keep-alive action now fails, so try-start cannot start the host.
        shadowOf(app).declareActionUnbindable(KeepAliveHelper.KEEP_ALIVE_ACTION);
        Events ad = new Events();
        VGameAd.getAdService().showAd(0, ad);
        runHost();
        BaseFragment screen = topScreen();
        assertTrue(String.valueOf(screen), screen instanceof VAppNotSupportTipsFragment);
        screen.findViewById("v_fragment_vapp_not_support_tips_exit").performClick();
        // This code differs from the missing-host case, which tells the two paths apart.
        assertEquals(Arrays.asList("error 162701104"), ad.heard);
    }

    @Test
    public void initFailAndReplayTipsButtonsReachTheirCallbacks() throws Exception {
        // The screens are shown by hand, so the setup only has to provide an initialized SDK and
        // an activity on top.
        AdTestEnv.setUpInitialized(12500, true);
        final List<String> heard = new ArrayList<>();
        new BaseFragmentDialogBuilder(AdInitFailTipsFragment.newInstance(new AdInitFailTipsFragment.Callback() {
            @Override public void onExit() { heard.add("init fail exit"); }
            @Override public void onRetry() { heard.add("init fail retry"); }
        })).show();
        topScreen().findViewById("v_fragment_ad_init_fail_tips_retry").performClick();
        // Retry closes the init-fail screen, so topScreen later finds the replay screen rather
        // than this one.
        assertNull(topScreen());
        new BaseFragmentDialogBuilder(AdReplayTipsFragment.newInstance(new AdReplayTipsFragment.Callback() {
            @Override public void onExit() { heard.add("replay exit"); }
            @Override public void onRetry() { heard.add("replay retry"); }
        })).show();
        topScreen().findViewById("v_fragment_ad_replay_exit").performClick();
        // Only the callbacks of the two clicked buttons were heard, and in click order.
        assertEquals(Arrays.asList("init fail retry", "replay exit"), heard);
    }
}
