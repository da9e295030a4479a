package com.ss.union.game.sdk.core.provider;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Makes content:// uris for files, served by {@link LGFileProvider}, so they can be shared with
 * other apps.
 */
public class ProviderUriHelper {

    public static String getAuthority(Context context) {
        // Built from the package name, so each app that embeds the SDK gets its own authority.
        return context.getPackageName() + ".lg.file.provider";
    }

    /**
     * The absolute path becomes the uri path, and LGFileProvider reads it back with getPath().
     */
    public static Uri getUriForFile(Context context, File file) {
        return new Uri.Builder()
                .scheme("content")
                .authority(getAuthority(context))
                .path(file.getAbsolutePath())
                .build();
    }
}
