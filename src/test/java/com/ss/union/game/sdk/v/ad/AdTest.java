/*
 * Calls VGameAd as the game would and checks the full sequence of callbacks from the V host side.
 * Each test first calls AdTestEnv.setUpInitialized with version 12500 and the flag true. runHost
 * lets the host answer, and advance moves the clock past play times. VHostState shows what the
 * host did, and VHostBannerReceiver drives clicks.
 */
package com.ss.union.game.sdk.v.ad;

import static game.ad.client.AdTestEnv.advance;
import static game.ad.client.AdTestEnv.app;
import static game.ad.client.AdTestEnv.runHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import game.ad.client.AdManager;
import game.ad.client.AdTestEnv;
import stubs.vhost.VHostAdActivity;
import stubs.vhost.VHostBannerReceiver;
import stubs.vhost.VHostSplashActivity;
import stubs.vhost.VHostState;

/** The ads, run as the game calls them, against the V host stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {

    @Test
    public void rewardAdEndsInOnSuccess() throws Exception {
        AdTestEnv.setUpInitialized(12500, true);
        Events listener = new Events();
        VGameAd.getAdService().showAd(7, listener);
        runHost();
        // Advancing the full PLAY_MS lets the host finish the ad. The listener then hears only
        // "success 7", and the host shows style 7 exactly once.
        advance(VHostAdActivity.PLAY_MS);
        assertEquals(Arrays.asList("success 7"), listener.heard);
        assertEquals(Arrays.asList(7), VHostState.shownAdTypes());
    }

    @Test
    public void preloadReachesHostProvider() throws Exception {
        AdTestEnv.setUpInitialized(12500, true);
        VGameAd.getAdService().preLoadAd(7);
        runHost();
        assertTrue(VHostState.isPreloaded(7));
    }

    @Test
    public void bannerShowsIsClickedAndClosesThroughItsResult() throws Exception {
        AdTestEnv.setUpInitialized(12500, true);
        Events listener = new Events();
        VGameAd.getAdService().showBanner(1, listener);
        runHost();
        // The listener's text is the failure message, so a failed check shows what it heard.
        assertNotNull(listener.toString(), listener.banner);
        assertEquals(1, listener.banner.location);
        assertTrue(VHostState.isBannerShown(listener.banner.requestId));
        // The click goes through the host receiver with the banner's request id and the game's
        // package name.
        VHostBannerReceiver.click(app, app.getPackageName(), listener.banner.requestId);
        runHost();
        // past the 20 s request timeout: a banner that was answered stays up
        advance(20 * 1000);
        // Closing goes through the result object the listener got, and it takes the banner off the
        // host.
        listener.banner.close();
        runHost();
        assertEquals(Arrays.asList("show", "clicked", "closed"), listener.heard);
        assertFalse(VHostState.isBannerShown(listener.banner.requestId));
    }

    @Test
    public void splashRunsFromShowToJumpGamePage() throws Exception {
        AdTestEnv.setUpInitialized(12500, true);
        Events listener = new Events();
        VGameAd.getAdService().showSplashAd(listener);
        runHost();
        // After its play time the splash closes, then the game is told to jump to its page, in
        // that order.
        advance(VHostSplashActivity.PLAY_MS);
        assertEquals(Arrays.asList("show", "closed", "jump"), listener.heard);
    }

    @Test
    public void adInitRunsThroughVadInit() throws Exception {
        AdTestEnv.setUpInitialized(12500, true);
        // Setup alone runs ad init. The version AdManager reports is the one passed to
        // setUpInitialized.
        assertTrue(AdManager.isInitSuccess());
        assertEquals(12500, AdManager.getSdkVersion());
    }
}
