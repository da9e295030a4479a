package agreement;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.browser.BrowserFragment;

import app.config.ServerHost;

/**
 * Opens the SDK's agreement pages (user agreement, privacy policy, identity-verification
 * agreement) in the browser page: inside the given SDK page when there is one, so back() returns
 * to it, else in a dialog of its own.
 */
public class ProtocolManager {

    /**
     * Each URL is built on every call from ServerHost, not kept in a field.
     */
    private static String getUserProtocolUrl() {
        return ServerHost.buildUrl("/game_sdk/light_game/agreement/user");
    }

    private static String getPrivacyProtocolUrl() {
        return ServerHost.buildUrl("/game_sdk/light_game/agreement/privacy");
    }

    private static String getIdentifyProtocolUrl() {
        return ServerHost.buildUrl("/game_sdk/light_game/agreement/identify");
    }

    public static void openUserProtocol(BaseFragment from) {
        open(from, getUserProtocolUrl());
    }

    public static void openPrivacyProtocol(BaseFragment from) {
        open(from, getPrivacyProtocolUrl());
    }

    public static void openIdentifyProtocol(BaseFragment from) {
        open(from, getIdentifyProtocolUrl());
    }

    private static void open(BaseFragment from, String url) {
        // from is null when no SDK page is showing; BrowserFragment.open then shows the page in
        // its own dialog.
        if (from != null) {
            from.navigation(BrowserFragment.newInstance(url));
        } else {
            BrowserFragment.open(url);
        }
    }
}
