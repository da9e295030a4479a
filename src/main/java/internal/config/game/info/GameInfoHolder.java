package internal.config.game.info;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Game-related info the server sends with the app config: update_url, the address where the
 * player gets the current V host app.
 */
public class GameInfoHolder {
    private static final GameInfoHolder INSTANCE = new GameInfoHolder();

    /**
     * volatile, so a URL set on one thread is seen by readers on other threads. It is empty until
     * the first update with a URL.
     */
    private volatile String updateUrl = "";

    public static GameInfoHolder getInstance() {
        return INSTANCE;
    }

    /** Takes the app config's "data" object; a missing or empty update_url keeps the old one. */
    public void update(JSONObject data) {
        String url = data == null ? "" : data.optString("update_url", "");
        if (!TextUtils.isEmpty(url)) {
            updateUrl = url;
        }
    }

    public String getUpdateUrl() {
        return updateUrl;
    }
}
