/*
 * Shows a list of plain log strings as expandable-list groups with no children. Each group row
 * uses the same layout and displays one string. New strings are added with addLog, which refreshes
 * the list. Most overrides only pass through to ExpandableListAdapterBase.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class HistoryListAdapter extends ExpandableListAdapterBase<HistoryListAdapter.LogsModuleViewHolder, HistoryListAdapter.EmptyViewHolder> {

    /**
     * The strings are copied from the constructor argument, so the caller's list and this one
     * change independently.
     */
    List<String> logs = new ArrayList<>();

    /**
     * logs must not be null, because addAll throws NullPointerException on a null collection.
     */
    public HistoryListAdapter(List<String> logs) {
        this.logs.addAll(logs);
    }

    @Override
    protected LogsModuleViewHolder createGroupHolder(View view) {
        return new LogsModuleViewHolder(view);
    }

    @Override
    protected EmptyViewHolder createChildHolder(View view) {
        return new EmptyViewHolder(view);
    }

    @Override
    protected String getGroupLayoutName() {
        return "lg_bc_logs_list_item";
    }

    @Override
    protected String getChildLayoutName() {
        return "lg_bc_logs_list_item";
    }

    /**
     * Appends the string as a new last group and refreshes the view.
     */
    public void addLog(String item) {
        this.logs.add(item);
        this.notifyDataSetChanged();
    }

    @Override
    protected void bindGroup(LogsModuleViewHolder holder, View view, int groupPosition) {
        String log = logs.get(groupPosition);
        holder.moduleView.setText(log);
    }

    @Override
    protected void bindChild(EmptyViewHolder holder, View view, int groupPosition, int childPosition) {

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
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
        // Counts the current number of strings, or 0 if the list is null.
        return logs == null ? 0 : logs.size();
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
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public boolean hasStableIds() {
        return super.hasStableIds();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return super.isChildSelectable(groupPosition, childPosition);
    }

    class LogsModuleViewHolder {
        View rootView;
        TextView moduleView;

        public LogsModuleViewHolder(View view) {

            // The id looked up here must exist in the group layout, or moduleView stays null and
            // bindGroup fails.
            moduleView = (TextView) findViewByName(view, "lg_bg_logs_item_module");
        }
    }

    class EmptyViewHolder {
        View emptyView;

        public EmptyViewHolder(View view) {

        }
    }


}
