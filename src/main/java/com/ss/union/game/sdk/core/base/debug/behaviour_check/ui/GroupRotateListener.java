/*
 * Rotates a group row's arrow as the fragment's log list expands or collapses that group.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import internal.shared.base.lib.impl.common.utils.ResUtils;

class GroupRotateListener implements ExpandableListView.OnGroupClickListener {

    final BCListFragment fragment;

    GroupRotateListener(BCListFragment f) {
        this.fragment = f;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        ImageView arrow = (ImageView) v.findViewById(ResUtils.getId("lg_bc_load_more_iv"));
        if (arrow != null) {
            // The state is read before the list toggles it: an expanded group, about to collapse,
            // gets 0 degrees, and a collapsed one gets 180.
            if (fragment.logListView.isGroupExpanded(groupPosition)) {
                arrow.setRotation(0);
            } else {
                arrow.setRotation(180);
            }
        }
        // Returning false lets the list still toggle the group itself.
        return false;
    }

}
