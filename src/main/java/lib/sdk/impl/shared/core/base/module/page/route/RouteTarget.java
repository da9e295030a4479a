package lib.sdk.impl.shared.core.base.module.page.route;

import com.ss.union.game.sdk.common.dialog.BaseFragment;

/**
 * Receives what happens on a page: a navigation to it, and its confirm, cancel and close.
 * Subclasses override the steps they care about and call super for the default handling.
 * Each method answers true when it handled the step.
 */
public class RouteTarget {

    /**
     * Opens this target's page from the current one. By default there is no page to open.
     */
    public boolean navigate(BaseFragment currentFragment) {
        // False tells the caller that nothing was opened.
        return false;
    }

    /**
     * Confirm button: by default closes the page's dialog.
     */
    public boolean onConfirm(BaseFragment currentFragment) {
        if (currentFragment != null) {
            // A null fragment closes nothing but is still reported as handled.
            currentFragment.close();
        }
        return true;
    }

    /**
     * Cancel button: by default closes the page's dialog.
     */
    public boolean onCancel(BaseFragment currentFragment) {
        if (currentFragment != null) {
            currentFragment.close();
        }
        return true;
    }

    /**
     * The page has closed. Nothing more to do by default.
     */
    public boolean onClose(BaseFragment currentFragment) {
        // False: closing is left to the caller.
        return false;
    }
}
