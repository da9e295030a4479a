/*
 * Route target that keeps its BCSplitFragment.FileActions owner and returns RouteTarget's own
 * onConfirm result on confirm.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import com.ss.union.game.sdk.common.dialog.BaseFragment;

import lib.sdk.impl.shared.core.base.module.page.route.RouteTarget;

class DefaultAction extends RouteTarget {
    final BCSplitFragment.FileActions owner;

    DefaultAction(BCSplitFragment.FileActions owner) {
        this.owner = owner;
    }

    @Override
    public boolean onConfirm(BaseFragment fragment) {
        return super.onConfirm(fragment);
    }
}
