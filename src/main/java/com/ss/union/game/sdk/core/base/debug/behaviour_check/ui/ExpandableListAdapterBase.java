/*
 * Generic base for expandable list adapters that inflate rows from named layout resources.
 * Subclasses supply the group and child layout names, holder factories and bind methods. The base
 * inflates a row only when no recycled view is offered, stores the holder in the view's tag and
 * reuses it later, so binding never searches the view tree again. Group and child lookups return
 * positions rather than data objects.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import internal.shared.base.lib.impl.common.utils.ResUtils;

abstract class ExpandableListAdapterBase<G, C> extends BaseExpandableListAdapter {

    protected abstract String getGroupLayoutName();

    protected abstract G createGroupHolder(View view);

    protected abstract void bindGroup(G holder, View view, int groupPosition);

    protected abstract String getChildLayoutName();

    protected abstract C createChildHolder(View view);

    protected abstract void bindChild(C holder, View view, int groupPosition, int childPosition);

    /**
     * The cast is unchecked; the caller's expected type must match the view declared in the
     * layout.
     */
    protected <T extends View> T findViewByName(View view, String name) {
        return (T) view.findViewById(ResUtils.getId(name));
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the child position boxed as an Integer, not a data item; subclasses hold their
        // data in their own lists.
        return childPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        C holder = null;
        // A recycled view already carries the holder set below, so its tag is cast back rather
        // than the layout being inflated again.
        if (convertView == null) {
            int layout = ResUtils.getLayoutId(getChildLayoutName());
            convertView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            holder = createChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (C) convertView.getTag();
        }
        bindChild(holder, convertView, groupPosition, childPosition);
        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        G holder = null;
        if (convertView == null) {
            int layout = ResUtils.getLayoutId(getGroupLayoutName());
            convertView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            holder = createGroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (G) convertView.getTag();
        }
        bindGroup(holder, convertView, groupPosition);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they change when items are inserted or removed and are declared
        // unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
