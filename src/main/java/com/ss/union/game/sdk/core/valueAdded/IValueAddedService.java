/*
 * Value-added service contract: register a deeplink callback and open a URL in a browser.
 */
package com.ss.union.game.sdk.core.valueAdded;

import com.ss.union.game.sdk.core.valueAdded.callback.IDeeplinkInnerCallback;

/**
 * 增值服务
 */
public interface IValueAddedService {

    void registerDeeplinkInnerCallback(IDeeplinkInnerCallback callback);

    void startBrowser(String url);
}
