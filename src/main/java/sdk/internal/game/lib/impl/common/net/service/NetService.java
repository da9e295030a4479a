package sdk.internal.game.lib.impl.common.net.service;

import android.content.Context;

import sdk.internal.game.lib.impl.common.net.NetClient;

/**
 * Network service start-up; the one client is NetClient.
 */
public class NetService {
    /**
     * Has the same effect as NetExtension.init; a later call replaces the key.
     */
    public static void init(Context context, String sdkKey) {
        NetClient.init(context, sdkKey);
    }
}
