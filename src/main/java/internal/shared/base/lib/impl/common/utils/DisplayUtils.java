package internal.shared.base.lib.impl.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowInsets;

/**
 * Display cutout (notch) check.
 */
public class DisplayUtils {

    /** True when the context is an attached activity whose window has a display cutout. */
    public static boolean hasNotch(Context context) {
        // Cutouts are reported only from API 28, and a non-activity context has no window to
        // check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !(context instanceof Activity)) {
            return false;
        }
        // getRootWindowInsets is null until the view is attached, so this gives false before then.
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
