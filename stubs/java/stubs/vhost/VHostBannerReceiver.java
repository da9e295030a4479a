package stubs.vhost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the V host app's banner receiver (action: game package + ".momoyu.intent.ad.banner.receiver");
 * not the real app. "showBanner" shows a banner and answers 30002 with its request id; "closeBanner"
 * closes a showing banner and answers 30000, or -1 for a banner not showing. Answers go to the game's
 * callBackReceiver (game package + ".momoyu.intent.ad.banner.callBackReceiver").
 */
public class VHostBannerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String pkgName = intent.getStringExtra("PkgName");
        String requestId = intent.getStringExtra("RequestId");
        String event = intent.getStringExtra("EventName");
        int code;
        String msg;
        if (!VHostState.isIssued(pkgName, intent.getStringExtra("GameAdInfo"))) {
            code = -1;
            msg = "ad config not issued by the host";
        } else if ("closeBanner".equals(event)) {
            boolean wasShown = VHostState.shownBanners.remove(requestId);
            code = wasShown ? 30000 : -1;
            msg = wasShown ? "closed" : "banner not showing";
        } else {
            VHostState.shownBanners.add(requestId);
            code = 30002;
            msg = requestId;
        }
        Intent answer = new Intent(pkgName + ".momoyu.intent.ad.banner.callBackReceiver");
        answer.putExtra("EventName", event);
        answer.putExtra("RequestId", requestId);
        answer.putExtra("Code", code);
        answer.putExtra("Msg", msg);
        context.sendBroadcast(answer);
    }

    /** A click on a showing banner, as the host reports it. */
    public static void click(Context context, String pkgName, String requestId) {
        if (!VHostState.isBannerShown(requestId)) {
            return;
        }
        Intent answer = new Intent(pkgName + ".momoyu.intent.ad.banner.callBackReceiver");
        answer.putExtra("EventName", "showBanner");
        answer.putExtra("RequestId", requestId);
        answer.putExtra("Code", 30001);
        answer.putExtra("Msg", "clicked");
        context.sendBroadcast(answer);
    }
}
