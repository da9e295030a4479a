/*
 * Route target for the sandbox dialog that finishes EnvTipInit when the dialog closes, and still
 * returns the default close handling result.
 */
package sdk.init.task;

import com.ss.union.game.sdk.common.dialog.BaseFragment;

import lib.sdk.impl.shared.core.base.module.page.route.RouteTarget;

class EnvTipCallback extends RouteTarget {
    final EnvTipInit owner;

    EnvTipCallback(EnvTipInit owner) {
        this.owner = owner;
    }

    @Override
    public boolean onClose(BaseFragment currentFragment) {
        this.owner.finish();
        return super.onClose(currentFragment);
    }
}
