package internal.shared.base.lib.impl.common.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Layout inflation that answers null instead of throwing.
 */
public class LayoutUtils {

    /** The inflated view, or null when the layout is missing or cannot be inflated. */
    public static View inflate(LayoutInflater inflater, int layoutId, ViewGroup root, boolean attachToRoot) {
        try {
            return inflater.inflate(layoutId, root, attachToRoot);
        } catch (Exception e) {
            return null;
        }
    }
}
