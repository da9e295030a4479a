package account.router;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

import com.ss.union.game.sdk.common.dialog.BaseFragment;

import lib.sdk.impl.shared.core.base.module.page.route.RouteTarget;
import sdk.internal.game.lib.impl.common.util.SdkLifecycle;

/**
 * Routes account pages (page ids such as 108, the real-name page) into the SDK page that is
 * currently shown over the game, so they open in the same dialog and back() returns to it.
 * With no SDK page showing there is nothing to route into and the caller opens its own dialog.
 */
public class AccountRouterManager {

    // Tag under which FragmentDialog shows itself
    private static final String DIALOG_TAG = "lg_fragment_dialog";

    /**
     * One router shared by the whole process.
     */
    private static final Router router = new Router();

    public static Router getRouter() {
        return router;
    }

    public static class Router {

        /**
         * The page id is not looked at: any page can be routed while an SDK page is showing.
         */
        public boolean canRoute(int page) {
            return findCurrentPage() != null;
        }

        /**
         * Hands the current page to the target, which navigates from it to its own page.
         */
        public boolean route(int page, RouteTarget target) {
            BaseFragment current = findCurrentPage();
            // false tells the caller to open the page in a dialog of its own.
            if (current == null || target == null) {
                return false;
            }
            return target.navigate(current);
        }

        /**
         * The visible screen of the SDK dialog over the top Activity, or null.
         */
        private BaseFragment findCurrentPage() {
            Activity activity = SdkLifecycle.getTopActivity();
            if (activity == null || activity.isFinishing()) {
                return null;
            }
            // DIALOG_TAG must equal the tag FragmentDialog.show adds itself under, or no page is
            // ever found.
            Fragment dialog = activity.getFragmentManager().findFragmentByTag(DIALOG_TAG);
            // A dialog that is being dismissed counts as none, so nothing is routed into a closing
            // dialog.
            if (dialog == null || !dialog.isAdded() || dialog.isRemoving()) {
                return null;
            }
            FragmentManager screens = dialog.getChildFragmentManager();
            BaseFragment current = null;
            // The last visible screen listed wins; navigation hides each screen it covers, so
            // normally only the top one is visible.
            for (Fragment fragment : screens.getFragments()) {
                if (fragment instanceof BaseFragment && fragment.isAdded() && !fragment.isHidden()) {
                    current = (BaseFragment) fragment;
                }
            }
            return current;
        }
    }
}
