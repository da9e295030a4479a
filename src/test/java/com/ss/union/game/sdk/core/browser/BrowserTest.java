/*
 * Opens the SDK browser page through VGameCore and inspects its WebView through Robolectric
 * shadows. Each test starts the game in setUp and stops BackendServer in tearDown. The webView
 * helper asserts that the top SDK page is a BrowserFragment and returns its WebView. Deeplinks are
 * tested by calling the page's WebViewClient directly. The offline card is tested by clearing the
 * shadow ConnectivityManager's active network and restoring it later.
 */
package com.ss.union.game.sdk.core.browser;

import static demo.game.SdkTestSupport.idle;
import static demo.game.SdkTestSupport.topPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.valueAdded.callback.IDeeplinkInnerCallback;
import com.ss.union.game.sdk.v.core.VGameCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import demo.game.SdkTestSupport;
import stubs.backend.BackendServer;

/**
 * The browser page of the value-added service and of the agreements, its
 * deeplinks, and its no-network card.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = SdkTestSupport.startGame();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void startBrowserOpensPageAndHandsOnDeeplinks() throws Exception {
        // The callback stores the last link it receives in this array slot; null means nothing was
        // handed to the game.
        final String[] deeplink = new String[1];
        VGameCore.getAddedService().registerDeeplinkInnerCallback(new IDeeplinkInnerCallback() {
            @Override
            public void deeplinkFromInner(String link) {
                deeplink[0] = link;
            }
        });
        String url = "https://game.example/shop?item=1";
        VGameCore.getAddedService().startBrowser(url);
        idle();
        WebView webView = webView();
        // The requested URL is not loaded as is: the loaded URL ends with it encoded as a
        // redirect_url parameter. For the shop URL the tail is
        // redirect_url=https%3A%2F%2Fgame.example%2Fshop%3Fitem%3D1.
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("redirect_url=" + URLEncoder.encode(url)));

        // Web links stay in the page; other schemes go to the game.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://game.example/next"));
        assertNull(deeplink[0]);
        // A true return means the WebView does not load the link, and the link reaches the
        // registered callback unchanged.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mygame://reward?id=7"));
        assertEquals("mygame://reward?id=7", deeplink[0]);
    }

    @Test
    public void protocolsOpenTheirPages() {
        VGameCore.openUserProtocol();
        // Each protocol opens a BrowserFragment whose loaded URL ends with its agreement path.
        // assertLoaded closes that page before the next one opens.
        assertLoaded("/agreement/user");
        VGameCore.openPrivacyProtocol();
        assertLoaded("/agreement/privacy");
        VGameCore.openIdentifyProtocol();
        assertLoaded("/agreement/identify");
    }

    @Test
    public void noNetworkCardShowsRetryAndToast() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored later in this test.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the page counts as offline, so it shows the card and loads
        // nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        VGameCore.getAddedService().startBrowser("https://game.example/");
        idle();
        BaseFragment page = topPage(activity);
        View card = page.findViewById("lg_browser_no_network");
        assertEquals(View.VISIBLE, card.getVisibility());
        assertNull(shadowOf(webView()).getLastLoadedUrl());
        // The first show has no toast; a retry still offline has.
        assertNull(ShadowToast.getTextOfLatestToast());
        page.findViewById("lg_tv_retry").performClick();
        idle();
        assertEquals("网络异常，请检查网络后重试", ShadowToast.getTextOfLatestToast());

        // Once the network is back, a retry hides the card and loads an https URL. The checks
        // follow the click with no idle in between.
        shadowOf(cm).setActiveNetworkInfo(network);
        SdkTestSupport.advance(1000);
        page.findViewById("lg_tv_retry").performClick();
        assertEquals(View.GONE, card.getVisibility());
        assertTrue(shadowOf(webView()).getLastLoadedUrl().startsWith("https://"));
    }

    private void assertLoaded(String path) {
        idle();
        assertTrue(shadowOf(webView()).getLastLoadedUrl().endsWith(path));
        // Closing and idling means the next protocol call opens its own page on top, where topPage
        // finds it.
        topPage(activity).close();
        idle();
    }

    private WebView webView() {
        BaseFragment page = topPage(activity);
        // Fails the test if some other SDK page is on top.
        assertTrue(page instanceof BrowserFragment);
        return (WebView) page.findViewById("lg_browser_web_view");
    }
}
