/*
 * Handles the three outcomes of the try-start-V dialog for one ad request. Closing reports error
 * 162701105. A successful start continues with initHostThenShow for the same style and listener.
 * An update reminder hands off to remindUpdateVApp. Only close checks the listener for null; the
 * other two pass it on as is.
 */
package com.ss.union.game.sdk.v.ad.service;

import com.ss.union.game.sdk.v.ad.callback.IAdListener;
import com.ss.union.game.sdk.v.core.keepalive.fragment.TryStartVFragment;

class NotStartedTipsListener implements TryStartVFragment.OnItemClick {

    final AdServiceImpl service;
    final IAdListener listener;
    final int adStyle;

    NotStartedTipsListener(AdServiceImpl service, IAdListener listener, int adStyle) {
        this.service = service;
        this.listener = listener;
        this.adStyle = adStyle;
    }

    @Override
    public void close() {
        if (this.listener != null) {
            this.listener.onError(162701105,"游戏无法启动摸摸鱼客户端，请检查设备是否已安装最新版摸摸鱼，摸摸鱼客户端是否为运行状态，允许游戏启动摸摸鱼客户端");
        }
    }

    @Override
    public void startVSuccess() {
        service.initHostThenShow(adStyle, listener);
    }

    @Override
    public void remindUpdateVApp() {
        service.remindUpdateVApp(adStyle, listener);
    }

}
