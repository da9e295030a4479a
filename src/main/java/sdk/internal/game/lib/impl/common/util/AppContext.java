package sdk.internal.game.lib.impl.common.util;

import android.content.Context;

/**
 * Holds the application Context, set once by the SDK's core init.
 */
public class AppContext {
    /**
     * Volatile so a value set on one thread is seen on others. It is null until set.
     */
    private static volatile Context context;

    public static void set(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }
}
