package com.playgame.buyout.chapterad.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import game.ad.client.AdServiceImpl;

/**
 * Receives the host's banner answers (action: game package + ".momoyu.intent.ad.banner.callBackReceiver").
 * EventName "closeBanner" answers a close request; any other answers a show request.
 */
public class BannerAdReceiver extends BroadcastReceiver
{
    /**
     * Extra keys of the host's broadcast; they must match what the host puts in.
     */
    public static final String keyEventName = "EventName";
    public static final String keyRequestId = "RequestId";
    public static final String keyCode = "Code";
    public static final String keyMsg = "Msg";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String requestId = intent.getStringExtra(keyRequestId);
        // A missing Code reads as 0.
        int code = intent.getIntExtra(keyCode, 0);
        String msg = intent.getStringExtra(keyMsg);
        // Compared from the constant's side, so a missing EventName counts as a show answer
        // instead of throwing.
        if ("closeBanner".equals(intent.getStringExtra(keyEventName)))
            AdServiceImpl.getInstance().postBannerClose(requestId, code, msg);
        else
            AdServiceImpl.getInstance().postBannerShow(requestId, code, msg);
    }
}
