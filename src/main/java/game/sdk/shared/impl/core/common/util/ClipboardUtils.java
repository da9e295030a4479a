package game.sdk.shared.impl.core.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;

import sdk.internal.game.lib.impl.common.util.AppContext;

/**
 * Clipboard and installed-app helpers.
 */
public class ClipboardUtils {

    /** Puts the text on the clipboard; must run on a thread with a looper (the main thread). */
    public static void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // A null service means there is no clipboard, and the copy is skipped.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /** True when a package of this name is installed on the device. */
    public static boolean isAppInstalled(String packageName) {
        // From API 30, package visibility rules can hide installed apps not declared in the
        // manifest's queries, which gives false.
        try {
            AppContext.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
