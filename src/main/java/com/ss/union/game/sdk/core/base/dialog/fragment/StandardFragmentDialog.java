/*
 * Generic confirm dialog whose content comes from a DialogBuilder set directly on the fragment in
 * show, together with the RouteTarget callback, before it is launched. initArgument rejects the
 * fragment when no builder is set, initView binds the four text views, initData fills them and
 * initListener wires the two buttons. A click goes to the callback's onConfirm or onCancel, which
 * then decide about closing, or closes the dialog directly when no callback is set; onClose
 * follows from onDestroy.
 */
package com.ss.union.game.sdk.core.base.dialog.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.BaseFragmentDialogBuilder;

import internal.sdk.core.base.common.framework.dialog.FragmentParams;
import internal.shared.base.lib.impl.feature.core.dialog.config.DialogBuilder;
import lib.sdk.impl.shared.core.base.module.page.route.RouteTarget;

/**
 * Plain message dialog: title, message, a positive button and an optional negative button, built
 * from a DialogBuilder. The buttons go to the RouteTarget's onConfirm / onCancel, and its onClose
 * runs once the dialog has gone.
 */
public class StandardFragmentDialog extends BaseFragment<RouteTarget, FragmentParams> {

    /**
     * Held in a plain field rather than the arguments Bundle, so a fragment recreated by the
     * system has no builder and initArgument returns false.
     */
    private DialogBuilder builder;

    private TextView titleView;
    private TextView messageView;
    private TextView positiveView;
    private TextView negativeView;

    public static void show(DialogBuilder builder, RouteTarget target) {
        StandardFragmentDialog fragment = new StandardFragmentDialog();
        fragment.builder = builder;
        fragment.setCallback(target);
        new BaseFragmentDialogBuilder(fragment).show();
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_standard_dialog";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        return builder != null;
    }

    @Override
    protected void initView() {
        titleView = (TextView) findViewById("lg_standard_dialog_title");
        messageView = (TextView) findViewById("lg_standard_dialog_message");
        positiveView = (TextView) findViewById("lg_standard_dialog_positive");
        negativeView = (TextView) findViewById("lg_standard_dialog_negative");
    }

    @Override
    protected void initData() {
        titleView.setText(builder.getTitle());
        // A null or empty title hides the title view, so a message-only dialog has no blank
        // header.
        titleView.setVisibility(TextUtils.isEmpty(builder.getTitle()) ? View.GONE : View.VISIBLE);
        messageView.setText(builder.getMessage());
        positiveView.setText(builder.getPositiveButton());
        negativeView.setText(builder.getNegativeButton());
        // The negative button shows only when the builder enables it; its text is set either way.
        negativeView.setVisibility(builder.isNegativeEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCallback() != null) {
                    getCallback().onConfirm(StandardFragmentDialog.this);
                } else {
                    // Without a callback the click just closes the dialog.
                    close();
                }
            }
        });
        negativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCallback() != null) {
                    getCallback().onCancel(StandardFragmentDialog.this);
                } else {
                    close();
                }
            }
        });
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs whenever the fragment is destroyed with a callback set, whichever way the dialog
        // was closed.
        if (getCallback() != null) {
            getCallback().onClose(this);
        }
    }
}
