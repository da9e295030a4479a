package com.ss.union.game.sdk.core.valueAdded.callback;

/**
 * SDK 内部页面（浏览器页）打开 deeplink 时回调给游戏
 */
public interface IDeeplinkInnerCallback {

    /**
     * Receives the deeplink string exactly as the inner page opened it.
     */
    void deeplinkFromInner(String deeplink);
}
