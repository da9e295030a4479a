/*
 * Sizes the detail fragment's container to a square whose side is the shorter screen dimension.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.view.ViewGroup;

import internal.shared.base.lib.impl.common.utils.ScreenUtils;

class DetailLayoutRunnable implements Runnable {


    final BCLogDetailFragment detailFragment;

    DetailLayoutRunnable(BCLogDetailFragment f) {
        this.detailFragment = f;
    }

    @Override
    public void run() {
        // The smaller side keeps the square on screen in either orientation: a 1080 by 2340 screen
        // gives 1080 by 1080.
        int size = Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        ViewGroup.LayoutParams params = detailFragment.container.getLayoutParams();
        params.height = size;
        params.width = size;
        detailFragment.container.setLayoutParams(params);
    }
}
