package game.ad.client.remote.provider;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * Calls a method of another app's content provider through ContentResolver.call. The provider name
 * goes as the call's argument.
 */
public class ProviderClient
{
    public static Bundle call(Context context, Uri uri, String provider, String methodName, Bundle extra) throws Exception
    {
        // methodName is the call's method, and provider goes in the arg slot. The result is null
        // when the provider returns nothing.
        return context.getContentResolver().call(uri, methodName, provider, extra);
    }
}
