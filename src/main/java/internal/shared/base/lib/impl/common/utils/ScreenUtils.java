/*
 * Reads the application context's display metrics again on every call, so each value follows the
 * current configuration, such as after a rotation.
 */
package internal.shared.base.lib.impl.common.utils;

import android.util.DisplayMetrics;

import sdk.internal.game.lib.impl.common.util.AppContext;

/**
 * Screen size and dp conversion, from the app's current display metrics.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int dp2px(float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dp * metrics().density + 0.5f);
    }

    private static DisplayMetrics metrics() {
        return AppContext.getContext().getResources().getDisplayMetrics();
    }
}
