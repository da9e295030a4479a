/*
 * Checks the error codes the VGameAd service hands to listeners when one of its checks rejects a
 * call. Each test prepares the environment with AdTestEnv.setUpInitialized. Its first argument is
 * the version AdManager reports. When its second is false, banner and splash answer 162701106.
 * runHost lets the host side run, and advance moves the clock. Each assertion compares an Events
 * listener's whole heard list, entries like "error 162701100" or "jump", so an extra callback also
 * fails the test.
 */
package com.ss.union.game.sdk.v.ad;

import static game.ad.client.AdTestEnv.advance;
import static game.ad.client.AdTestEnv.runHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import demo.game.SdkTestSupport;
import game.ad.client.AdTestEnv;
import stubs.vhost.VHostState;

/** The codes each ad entry answers on the paths its checks reject, and the rules before them. */
@RunWith(RobolectricTestRunner.class)
public class AdErrorPathsTest {

    @Test
    public void beforeSdkInitEveryEntryAnswers162701100() throws Exception {
        AdTestEnv.setUpInitialized(12500, true);
        // Setup leaves init marked successful. Clearing initSucceeded by reflection afterwards
        // makes every entry fail its first check.
        SdkTestSupport.setStatic(Class.forName("com.ss.union.game.sdk.core.base.init.provider.SdkInitializer"), "initSucceeded", false);
        // Three listeners, because the showAd entry reports through "error" while banner and
        // splash report through "fail".
        Events ad = new Events(), banner = new Events(), splash = new Events();
        VGameAd.getAdService().showAd(1, ad);
        VGameAd.getAdService().showBanner(0, banner);
        VGameAd.getAdService().showSplashAd(splash);
        runHost();
        assertEquals(Arrays.asList("error 162701100"), ad.heard);
        assertEquals(Arrays.asList("fail 162701100"), banner.heard);
        assertEquals(Arrays.asList("fail 162701100"), splash.heard);
    }

    @Test
    public void secondCallWithin1000msAnswers162701102() throws Exception {
        AdTestEnv.setUpInitialized(12500, true);
        Events first = new Events(), second = new Events();
        VGameAd.getAdService().showAd(1, first);
        // Called right after the first call with no clock advance, so the second lands inside the
        // 1000 ms window. The first call's outcome is not checked.
        VGameAd.getAdService().showAd(1, second);
        runHost();
        assertEquals(Arrays.asList("error 162701102"), second.heard);
    }

    @Test
    public void hostAppMissingAnswers162701103() throws Exception {
        // Version 0 with the flag false: the call is answered with 162701103.
        AdTestEnv.setUpInitialized(0, false);
        Events ad = new Events();
        VGameAd.getAdService().showAd(1, ad);
        runHost();
        assertEquals(Arrays.asList("error 162701103"), ad.heard);
    }

    @Test
    public void hostTooOldAnswers162701104() throws Exception {
        // below the general minimum: every style
        AdTestEnv.setUpInitialized(10000, true);
        Events ad = new Events();
        VGameAd.getAdService().showAd(1, ad);
        runHost();
        assertEquals(Arrays.asList("error 162701104"), ad.heard);

        // interstitial styles need 11300, banners 12430, splash 12000
        AdTestEnv.setUpInitialized(11000, true);
        Events interstitial = new Events(), banner = new Events(), splash = new Events();
        VGameAd.getAdService().showAd(7, interstitial);
        VGameAd.getAdService().showBanner(0, banner);
        VGameAd.getAdService().showSplashAd(splash);
        runHost();
        assertEquals(Arrays.asList("error 162701104"), interstitial.heard);
        assertEquals(Arrays.asList("fail 162701104"), banner.heard);
        // The splash also hears "jump" after its failure, so the game moves on to its page.
        assertEquals(Arrays.asList("fail 162701104", "jump"), splash.heard);
    }

    @Test
    public void style7GoesOutAs4ForHostsBelow12400() throws Exception {
        // 12000 is below 12400, so preloading style 7 reaches the host as style 4, and 7 is never
        // marked preloaded.
        AdTestEnv.setUpInitialized(12000, true);
        VGameAd.getAdService().preLoadAd(7);
        runHost();
        assertTrue(VHostState.isPreloaded(4));
        assertEquals(false, VHostState.isPreloaded(7));
    }

    @Test
    public void bannerOutsideVirtualEnvAnswers106AndBadLocation109() throws Exception {
        AdTestEnv.setUpInitialized(12500, false);
        Events outside = new Events();
        VGameAd.getAdService().showBanner(0, outside);
        runHost();
        assertEquals(Arrays.asList("fail 162701106"), outside.heard);

        AdTestEnv.setUpInitialized(12500, true);
        Events badLocation = new Events();
        VGameAd.getAdService().showBanner(2, badLocation);
        runHost();
        assertEquals(Arrays.asList("fail 162701109"), badLocation.heard);
    }

    @Test
    public void splashAnswers106OutsideVirtualEnv107ForNewbies108WhenShownBefore() throws Exception {
        AdTestEnv.setUpInitialized(12500, false);
        Events outside = new Events();
        VGameAd.getAdService().showSplashAd(outside);
        runHost();
        assertEquals(Arrays.asList("fail 162701106", "jump"), outside.heard);

        AdTestEnv.setUpInitialized(12500, true);
        // Reaches the splash newbie-protection settings by reflection. times is private, so
        // setAccessible opens it.
        Object protect = Class.forName("lib.game.sdk.internal.base.core.module.config.remote.RemoteConfig$AdSettings")
                .getField("splash").get(null);
        protect = protect.getClass().getField("newbieProtect").get(protect);
        Field times = protect.getClass().getDeclaredField("times");
        times.setAccessible(true);
        // One protected time makes this splash call answer 162701107. The finally block sets times
        // back to 0 for the calls that follow.
        times.set(protect, 1);
        try {
            Events newbie = new Events();
            VGameAd.getAdService().showSplashAd(newbie);
            runHost();
            assertEquals(Arrays.asList("fail 162701107", "jump"), newbie.heard);
        } finally {
            times.set(protect, 0);
        }

        // passThrottles runs before each of these two splash calls. The first splash is played to
        // its end with advance, so the second finds one already shown and answers 162701108.
        AdTestEnv.passThrottles();
        Events first = new Events(), again = new Events();
        VGameAd.getAdService().showSplashAd(first);
        runHost();
        advance(stubs.vhost.VHostSplashActivity.PLAY_MS);
        AdTestEnv.passThrottles();
        VGameAd.getAdService().showSplashAd(again);
        runHost();
        assertEquals(Arrays.asList("fail 162701108", "jump"), again.heard);
    }

    @Test
    public void rewardAdWithNoHostAnswerTimesOutAfter3Minutes() throws Exception {
        AdTestEnv.setUpInitialized(12500, true);
        Events ad = new Events();
        VGameAd.getAdService().showAd(1, ad);
        // Only the test side idles, with no runHost, so the host screen never opens. After three
        // minutes (180000 ms) the listener hears 162701306.
        AdTestEnv.idle();
        // the host's ad screen never comes up
        advance(3 * 60 * 1000);
        assertEquals(Arrays.asList("error 162701306"), ad.heard);
    }
}
