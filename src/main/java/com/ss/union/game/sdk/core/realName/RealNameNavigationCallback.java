/*
 * Serves as the route target the account router uses for page 108: when navigated to, it creates a
 * real-name fragment and pushes it onto the current fragment's navigation.
 */
package com.ss.union.game.sdk.core.realName;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.realName.fragment.RealNameFragment;

import lib.sdk.impl.shared.core.base.module.page.route.RouteTarget;

class RealNameNavigationCallback extends RouteTarget {

    final RealNameManagerImpl manager;

    RealNameNavigationCallback(RealNameManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public boolean navigate(BaseFragment baseFragment) {
        RealNameFragment fragment = RealNameFragment.newInstance(108, true, null);
        baseFragment.navigation(fragment);
        return true;
    }
}
