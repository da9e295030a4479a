package stubs.vhost;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import game.ad.client.ChapterAd;

/**
 * Stand-in for the V host app's splash ad screen (action momoyu.intent.ad.MmySplashAdActivity); not
 * the real app. It answers through the game's binder: 20001 shown, 20000 clicked, 20002 skipped,
 * 20003 closed after PLAY_MS, then 20004 to send the game to its page. A config the host did not
 * issue gets 21000 and 20004.
 */
public class VHostSplashActivity extends Activity {

    public static final long PLAY_MS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ChapterAd game;
    private boolean ended;
    TextView adView;
    Button skipButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        IBinder binder = extras == null ? null : extras.getBinder("GameBinder");
        game = ChapterAd.Stub.asInterface(binder);
        if (extras == null || !VHostState.isIssued(extras.getString("PkgName"), extras.getString("GameAdInfo"))) {
            report(21000, "ad config not issued by the host");
            end(-1, null);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        adView = new TextView(this);
        adView.setText("Splash ad");
        adView.setOnClickListener(v -> report(20000, "clicked"));
        skipButton = new Button(this);
        skipButton.setText("Skip");
        skipButton.setOnClickListener(v -> end(20002, "skipped"));
        root.addView(adView);
        root.addView(skipButton);
        setContentView(root);
        report(20001, "shown");
        handler.postDelayed(() -> end(20003, "closed"), PLAY_MS);
    }

    private void end(int code, String msg) {
        if (ended) {
            return;
        }
        ended = true;
        handler.removeCallbacksAndMessages(null);
        if (msg != null) {
            report(code, msg);
        }
        report(20004, "");
        finish();
    }

    private void report(int code, String msg) {
        try {
            if (game != null) {
                game.reportResult(code, msg);
            }
        } catch (Exception ignored) {
        }
    }
}
