/*
 * Reports network connectivity through the ConnectivityManager of the app-wide context.
 */
package common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import sdk.internal.game.lib.impl.common.util.AppContext;

public class NetworkUtils {

    /**
     * True when the device has a connected network.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, read as unavailable; a network that exists but is not yet
        // connected also gives false.
        return info != null && info.isConnected();
    }
}
