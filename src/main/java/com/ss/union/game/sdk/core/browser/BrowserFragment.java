/*
 * Web page dialog over the game. The url travels in the arguments Bundle so initArgument can read
 * it back and refuse an empty one; initData enables JavaScript and DOM storage and installs the
 * deeplink client, and loadData either shows the no-network card or loads the url, also on retry.
 * Back first walks the WebView history, and the WebView is destroyed along with the fragment's
 * view.
 */
package com.ss.union.game.sdk.core.browser;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.FragmentLauncher;
import com.ss.union.game.sdk.core.base.view.NoNetWorkCard;
import com.ss.union.game.sdk.core.valueAdded.ValueAddedService;

import common.utils.NetworkUtils;
import internal.sdk.core.base.common.framework.dialog.FragmentParams;

/**
 * SDK web page: shows a url in a WebView over the game. http(s) links stay in the page; any
 * other scheme is a deeplink and is handed to the game's deeplink callback. Without network the
 * no-network card shows instead, and its retry loads the page again.
 */
public class BrowserFragment extends BaseFragment<Object, FragmentParams> {
    private static final String KEY_URL = "key_url";

    private String url;
    private WebView webView;
    private NoNetWorkCard noNetWorkCard;
    private View closeView;

    /**
     * Puts url in the arguments Bundle, which the system keeps when it recreates the fragment,
     * unlike a plain field.
     */
    public static BrowserFragment newInstance(String url) {
        BrowserFragment fragment = new BrowserFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Opens the page in a new dialog over the top Activity.
     */
    public static void open(String url) {
        new FragmentLauncher(newInstance(url)).show();
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_browser";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        if (bundle != null) {
            url = bundle.getString(KEY_URL);
        }
        // A null bundle or empty url makes initArgument return false.
        return !TextUtils.isEmpty(url);
    }

    @Override
    protected void initView() {
        closeView = findViewById("lg_browser_close");
        webView = (WebView) findViewById("lg_browser_web_view");
        noNetWorkCard = (NoNetWorkCard) findViewById("lg_browser_no_network");
    }

    @Override
    protected void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new DeeplinkWebViewClient());
    }

    @Override
    protected void initListener() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        noNetWorkCard.listenRetryClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry runs the same network check again, so the card stays up while the device
                // is still offline.
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        if (!NetworkUtils.isNetworkAvailable()) {
            noNetWorkCard.setVisibility(View.VISIBLE);
            return;
        }
        noNetWorkCard.setVisibility(View.GONE);
        webView.loadUrl(url);
    }

    @Override
    protected boolean onBackPressed() {
        // Example: after following two links, two back presses return to the first page and a
        // third closes the dialog.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            back();
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Destroys the WebView with its view and nulls the field; onBackPressed checks for
            // null, so a later back press falls through to back().
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    static class DeeplinkWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only http and https load inside the WebView; a link with any other scheme is passed
            // to dispatchDeeplinkFromInner, and returning true stops the WebView from loading it.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                return false;
            }
            ValueAddedService.getInstance().dispatchDeeplinkFromInner(url);
            return true;
        }
    }
}
