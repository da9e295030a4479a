/*
 * Lazily created singleton that opens pages in the in-app browser through a validation URL and
 * passes deeplinks on to a single registered internal callback. The holder class creates the
 * instance on the first getInstance call. Browser requests are ignored until the SDK reports a
 * successful init.
 */
package com.ss.union.game.sdk.core.valueAdded;

import com.ss.union.game.sdk.core.browser.BrowserFragment;
import com.ss.union.game.sdk.core.valueAdded.callback.IDeeplinkInnerCallback;
import com.ss.union.game.sdk.v.core.VGameCore;

import sdk.internal.game.lib.impl.common.util.log.Logger;

import java.net.URLEncoder;

/**
 * 增值服务实现
 */
public class ValueAddedService implements IValueAddedService {

    private ValueAddedService() {
    }

    public static ValueAddedService getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final ValueAddedService instance = new ValueAddedService();
    }

    /**
     * Holds only one callback; each registration replaces the previous one, and dispatch drops
     * deeplinks while it is null.
     */
    private IDeeplinkInnerCallback callback;

    @Override
    public void registerDeeplinkInnerCallback(IDeeplinkInnerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void startBrowser(String url) {
        if (!VGameCore.isSdkInitSuccess()) {
            Logger.log("SDK has not yet been initialized");
            return;
        }
        Logger.log("startBrowser: " + url);
        // The target is percent-encoded so it travels intact as the redirect_url query parameter
        // of the validation page.
        BrowserFragment.open("https://sdk.example/uapp/front/validate?redirect_url=" + URLEncoder.encode(url));
    }

    /**
     * 将deeplink转发给已注册的内部回调
     * @param deeplink deeplink
     */
    public void dispatchDeeplinkFromInner(String deeplink) {
        Logger.log("publicDeeplinkFromInner: " + deeplink);
        if (callback != null) {
            callback.deeplinkFromInner(deeplink);
        }
    }
}
