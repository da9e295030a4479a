package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import com.ss.union.game.sdk.common.dialog.BaseFragment;

import lib.sdk.impl.shared.core.base.module.page.route.RouteTarget;

import java.io.File;

/**
 * On confirm (the share button), shares the file through the owner before the default confirm
 * handling runs.
 */
class ShareFileAction extends RouteTarget {
    final BCSplitFragment.FileActions owner;
    final File file;

    ShareFileAction(BCSplitFragment.FileActions owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public boolean onCancel(BaseFragment fragment) {
        // Cancel adds nothing of its own and uses the default handling only.
        return super.onCancel(fragment);
    }

    @Override
    public boolean onConfirm(BaseFragment fragment) {
        // The file is shared first. If sharing throws, the default confirm handling does not run.
        owner.shareZip(file);
        return super.onConfirm(fragment);
    }
}
