/*
 * Resizes the panel container to a square whose side is the shorter screen dimension; for a 1080
 * by 2340 screen both width and height become 1080.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.view.ViewGroup;

import internal.shared.base.lib.impl.common.utils.ScreenUtils;

class ContainerSizer implements Runnable {
    final BCListFragment fragment;

    ContainerSizer(BCListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int smallerSizeOfScreen = Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        ViewGroup.LayoutParams params = fragment.container.getLayoutParams();
        params.height = smallerSizeOfScreen;
        params.width = smallerSizeOfScreen;
        fragment.container.setLayoutParams(params);
    }
}
