/*
 * Shows an expandable list of behaviour-check error events, copied from BehaviourCheckProvider
 * when the adapter is built. Each group row shows the event's module label, icon and formatted
 * time. An event with a non-null error gets exactly one child row showing a coloured label, the
 * cause and an optional trace. Tapping the child opens BCLogDetailFragment. addError, removeError
 * and clearErrors change the copy and refresh the list.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import internal.shared.base.lib.impl.common.utils.ResUtils;
import internal.shared.base.lib.impl.common.utils.TimeUtils;
import behaviour.check.BehaviourCheckProvider;
import behaviour.check.model.BehaviourEvent;
import behaviour.check.model.CheckModule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LogListAdapter extends ExpandableListAdapterBase<LogListAdapter.ModuleViewHolder, LogListAdapter.ErrorViewHolder> {

    List<BehaviourEvent> errors = new ArrayList<>();

    public LogListAdapter() {
        // getErrors() must return a non-null list here, because addAll rejects null.
        List<BehaviourEvent> sourceErrors = BehaviourCheckProvider.getInstance().getErrors();
        this.errors.addAll(sourceErrors);
    }

    public void clearErrors() {
        this.errors.clear();
        this.notifyDataSetChanged();
    }

    @Override
    protected ModuleViewHolder createGroupHolder(View view) {
        return new ModuleViewHolder(view);
    }

    @Override
    protected ErrorViewHolder createChildHolder(View view) {
        return new ErrorViewHolder(view);
    }

    @Override
    public boolean hasStableIds() {
        return super.hasStableIds();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return super.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return super.getGroupId(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return errors.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return super.getGroup(groupPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Gives one child only when the event carries an error. bindChild depends on this, because
        // it reads event.error without a null check.
        BehaviourEvent event = errors.get(groupPosition);
        return event.error != null ? 1 : 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return super.getChildId(groupPosition, childPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return super.getChild(groupPosition, childPosition);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return super.isChildSelectable(groupPosition, childPosition);
    }

    @Override
    protected String getGroupLayoutName() {
        return "lg_bc_log_list_item";
    }

    @Override
    protected String getChildLayoutName() {
        return "lg_bc_log_list_sub_item";
    }

    public void addError(BehaviourEvent error) {
        this.errors.add(error);
        this.notifyDataSetChanged();
    }

    /**
     * Removes the first event with a matching id and refreshes. It does nothing for an empty id or
     * an empty list.
     */
    public void removeError(String errorId) {
        if (TextUtils.isEmpty(errorId) || errors == null || errors.size() <= 0) {
            return;
        }
        Iterator<BehaviourEvent> itemIterator = errors.iterator();
        while (itemIterator.hasNext()) {
            BehaviourEvent item = itemIterator.next();
            if (errorId.equals(item.id)) {
                itemIterator.remove();
                break;
            }
        }
        this.notifyDataSetChanged();
    }

    protected void bindGroup(ModuleViewHolder holder, View view, int groupPosition) {
        BehaviourEvent event = errors.get(groupPosition);
        holder.moduleNameView.setText("业务模块：" + event.module.label);
        holder.timeView.setText(TimeUtils.formatTime(event.timestamp));
        // INIT, NO_ACCOUNT_PAY and AD each have their own icon; any other module falls back to the
        // INIT icon.
        if (CheckModule.INIT.equals(event.module)) {
            holder.moduleIcon.setImageResource(ResUtils.getDrawableId("lg_bc_init"));
        } else if (CheckModule.NO_ACCOUNT_PAY.equals(event.module)) {
            holder.moduleIcon.setImageResource(ResUtils.getDrawableId("lg_bc_pay"));
        } else if (CheckModule.AD.equals(event.module)) {
            holder.moduleIcon.setImageResource(ResUtils.getDrawableId("lg_bc_ad"));
        } else {
            holder.moduleIcon.setImageResource(ResUtils.getDrawableId("lg_bc_init"));
        }
    }

    protected void bindChild(ErrorViewHolder holder, View view, int groupPosition, int childPosition) {
        final BehaviourEvent event = errors.get(groupPosition);
        // The click handler re-reads the list at click time and checks the size first. A tap after
        // the list shrank does nothing, and after other changes it opens whatever event is then at
        // that position. The level passed comes from the event as it was bound.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errors != null && errors.size() > groupPosition)
                    BCLogDetailFragment.show(errors.get(groupPosition).error, errors.get(groupPosition).id, event.level);
            }
        });
        // A null span hides the trace row completely instead of leaving an empty text view.
        SpannableStringBuilder traceSpan = event.error.toSpannable();
        if (traceSpan == null) {
            holder.traceView.setVisibility(View.GONE);
        } else {
            holder.traceView.setVisibility(View.VISIBLE);
            holder.traceView.setText(traceSpan);
        }

        // WARNING gets the yellow warning icon and label. Every other level gets the red error
        // icon and label. Both labels add the error type description and code.
        if (event.level == BehaviourEvent.EventLevel.WARNING) {
            holder.iconView.setImageResource(ResUtils.getDrawableId("lg_automatic_detection_warning"));
            holder.iconView.setColorFilter(Color.YELLOW);
            holder.labelView.setText("警告：" + event.error.type.description + " - 警告" + event.error.code);
            holder.labelView.setTextColor(Color.YELLOW);
        } else {
            holder.iconView.setImageResource(ResUtils.getDrawableId("lg_automatic_detection_fail"));
            holder.iconView.setColorFilter(Color.RED);
            holder.labelView.setText("报错：" + event.error.type.description + " - 错误" + event.error.code);
            holder.labelView.setTextColor(Color.RED);
        }
        holder.errorDetailView.setText("原因：" + event.error.detail);
    }

    class ModuleViewHolder {
        ImageView moduleIcon;
        TextView moduleNameView;
        TextView timeView;

        public ModuleViewHolder(View view) {
            moduleIcon = (ImageView) findViewByName(view, "lg_bc_module_type_iv");
            moduleNameView = (TextView) findViewByName(view, "lg_bg_log_item_module");
            timeView = (TextView) findViewByName(view, "lg_bc_error_time");
        }
    }

    class ErrorViewHolder {
        TextView traceView;
        TextView errorDetailView;
        TextView labelView;
        ImageView iconView;
        TextView warningCountView;

        public ErrorViewHolder(View view) {
            traceView = (TextView) findViewByName(view, "lg_bg_log_item_trace");
            errorDetailView = (TextView) findViewByName(view, "lg_bg_log_item_error_detail");
            labelView = (TextView) findViewByName(view, "lg_bc_error_label");
            iconView = (ImageView) findViewByName(view, "lg_bc_error_iv");
            warningCountView = (TextView) findViewByName(view, "lg_bc_warning_number");
        }
    }
}
