package sdk.internal.game.lib.impl.common.net.extension;

import android.content.Context;

import sdk.internal.game.lib.impl.common.net.NetClient;

/**
 * Network layer start-up; the one client is NetClient.
 */
public class NetExtension {
    /**
     * Only hands the key on. Whichever init runs last sets the key.
     */
    public static void init(Context context, String sdkKey) {
        NetClient.init(context, sdkKey);
    }
}
