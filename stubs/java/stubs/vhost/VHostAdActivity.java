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
 * Stand-in for the V host app's reward / interstitial ad screen (action momoyu.intent.ad.MmyAdActivity);
 * not the real app. The ad plays for PLAY_MS; played to the end it answers reportResult(200) through
 * the game's binder, closed earlier it answers CODE_CLOSED_EARLY. A config the host did not issue
 * is refused with CODE_NOT_ISSUED.
 */
public class VHostAdActivity extends Activity {

    public static final long PLAY_MS = 5000;
    public static final int CODE_REWARDED = 200;
    public static final int CODE_CLOSED_EARLY = -2;
    public static final int CODE_NOT_ISSUED = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ChapterAd game;
    private boolean answered;
    Button closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        IBinder binder = extras == null ? null : extras.getBinder("GameBinder");
        game = ChapterAd.Stub.asInterface(binder);
        if (extras == null || !VHostState.isIssued(extras.getString("PkgName"), extras.getString("GameAdInfo"))) {
            answer(CODE_NOT_ISSUED, "ad config not issued by the host");
            return;
        }
        VHostState.shownAdTypes.add(extras.getInt("AdType"));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView ad = new TextView(this);
        ad.setText("Ad type " + extras.getInt("AdType") + " " + extras.getString("RewardName", ""));
        closeButton = new Button(this);
        closeButton.setText("Close");
        closeButton.setOnClickListener(v -> answer(CODE_CLOSED_EARLY, "ad closed before the end"));
        root.addView(ad);
        root.addView(closeButton);
        setContentView(root);
        handler.postDelayed(() -> answer(CODE_REWARDED, "ad played to the end"), PLAY_MS);
    }

    @Override
    public void onBackPressed() {
        answer(CODE_CLOSED_EARLY, "ad closed before the end");
    }

    private void answer(int code, String msg) {
        if (answered) {
            return;
        }
        answered = true;
        handler.removeCallbacksAndMessages(null);
        try {
            if (game != null) {
                game.reportResult(code, msg);
            }
        } catch (Exception ignored) {
        }
        finish();
    }
}
