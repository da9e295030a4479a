/*
 * Starts the SDK when its screen is created and turns whichever init callback fires into a
 * one-line text, which is stored for polling and printed.
 */
package demo.game;

import android.app.Activity;
import android.os.Bundle;

import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.v.core.VGameCore;

/**
 * The example game's only screen: it starts the SDK and prints what the SDK's callback hands back.
 */
public class ExampleGameActivity extends Activity {
    /**
     * Null until a callback sets it; volatile so a reader on another thread sees the write. A
     * later callback overwrites an earlier one.
     */
    public static volatile String result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VGameCore.init(this, new LGSdkInitCallback() {
            @Override
            public void onInitSuccess(String did, String iid, String ssid, String uid) {
                result = "onInitSuccess did=" + did + " iid=" + iid + " ssid=" + ssid + " uid=" + uid;
                System.out.println(result);
            }

            @Override
            public void onInitFailed(int code, String message) {
                result = "onInitFailed code=" + code + " message=" + message;
                System.out.println(result);
            }
        });
    }
}
