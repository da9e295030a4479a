/*
 * Lists report key/value entries in an expandable list. Each group row shows an entry's key and
 * its first value, trimmed. Expanding a row shows one child with the same trimmed value in a text
 * view that can be selected. The entries are copied when the adapter is built and cannot be
 * changed through this adapter afterwards.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import sdk.report.ReportEntry;

import java.util.ArrayList;
import java.util.List;

public class ParamsListAdapter extends ExpandableListAdapterBase<ParamsListAdapter.KeyValueViewHolder, ParamsListAdapter.ValueViewHolder> {

    private List<ReportEntry> params = new ArrayList<>();

    /**
     * A null or empty argument leaves the adapter with no groups.
     */
    public ParamsListAdapter(List<ReportEntry> entries) {
        if (entries != null && entries.size() > 0) {
            this.params.addAll(entries);
        }
    }

    @Override
    protected KeyValueViewHolder createGroupHolder(View view) {
        return new KeyValueViewHolder(view);
    }

    @Override
    protected ValueViewHolder createChildHolder(View view) {
        return new ValueViewHolder(view);
    }

    @Override
    protected void bindGroup(KeyValueViewHolder holder, View view, int groupPosition) {
        ReportEntry entry = params.get(groupPosition);
        holder.keyView.setText(entry.key);
        // Only the first value is shown, with surrounding whitespace removed.
        holder.valueLabelView.setText(entry.firstValue().trim());

    }

    @Override
    protected void bindChild(ValueViewHolder holder, View view, int groupPosition, int childPosition) {
        ReportEntry entry = params.get(groupPosition);
        holder.valueView.setText(entry.firstValue().trim());
    }

    @Override
    protected String getGroupLayoutName() {
        return "lg_bc_sdk_params_list_item";
    }

    @Override
    protected String getChildLayoutName() {
        return "lg_bc_sdk_params_sub_item";
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every entry has exactly one child, which repeats the value in a selectable view.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return super.getGroup(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return super.getGroupId(groupPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return super.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public int getGroupCount() {
        return params.size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return super.getChild(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return super.getChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return super.hasStableIds();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return super.isChildSelectable(groupPosition, childPosition);
    }

    class KeyValueViewHolder {
        TextView keyView;
        TextView valueLabelView;

        KeyValueViewHolder(View view) {
            keyView = (TextView) findViewByName(view, "lg_bg_sdk_param_key");
            valueLabelView = (TextView) findViewByName(view, "lg_bg_sdk_param_value");
        }
    }

    class ValueViewHolder {
        TextView valueView;

        ValueViewHolder(View view) {
            this.valueView = (TextView) findViewByName(view, "lg_bg_sdk_param_value");
            // Making the value text selectable lets the user copy it from the expanded row.
            this.valueView.setTextIsSelectable(true);
        }
    }
}
