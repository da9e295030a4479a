/*
 * Sends every named provider method call to one fixed content authority. Any exception propagates,
 * and every caller catches Throwable.
 */
package game.ad.client;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import game.ad.client.remote.provider.ProviderClient;

public class ProviderCaller
{

    public static Bundle callProvider(Context context,String provider,String methodName,Bundle extra) throws Exception
    {
        // Only the provider name, method and extras vary between calls; the URI is the same each
        // time.
        return ProviderClient.call(context, Uri.parse("content://com.playgame.havefun.provider"),provider,methodName,extra);
    }
}
