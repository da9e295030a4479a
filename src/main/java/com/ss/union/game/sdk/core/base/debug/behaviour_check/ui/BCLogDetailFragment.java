/*
 * Detail panel for one behaviour-check error or warning. show packs the error's type, module,
 * code, message, solution and doc together with the event id and level into the arguments bundle;
 * initArgument rebuilds a BehaviourCheckError from those values, initView finds the views and
 * picks the close or back icon, and initData fills the texts, applies warning or error styling and
 * reports the view through DetectionToolReporter.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.FragmentLauncher;

import internal.shared.base.lib.impl.common.utils.ResUtils;
import app.debug.behaviour.detection.DetectionToolReporter;
import behaviour.check.model.BehaviourCheckError;
import behaviour.check.model.BehaviourEvent;
import behaviour.check.model.CheckModule;
import behaviour.check.model.CheckType;

public class BCLogDetailFragment extends BaseFragment {
    /**
     * Bundle keys shared by show, which writes them, and initArgument, which reads them back.
     */
    private static final String ARG_ERR_TYPE = "KEY_ERR_TYPE";
    private static final String ARG_ERR_MODULE = "KEY_ERR_MODULE";
    private static final String ARG_ERR_CODE = "KEY_ERR_CODE";
    private static final String ARG_ERR_MESSAGE = "KEY_ERR_MESSAGE";
    private static final String ARG_ERR_SOLUTION = "KEY_ERR_SOLUTION";
    private static final String ARG_ERR_WARNING_DOC = "KEY_ERR_WARNING_DOC";
    private static final String ARG_ID = "KEY_ID";
    private static final String ARG_LEVEL = "KEY_LEVEL";
    private static final String ARG_SHOW_CLOSE = "KEY_SHOW_CLOSE";

    private ImageView closeButton;
    private TextView detailText;
    private TextView solutionText;
    View container;
    private TextView docTitleText;
    private TextView docText;
    private TextView titleText;
    private TextView reasonText;
    private TextView wayText;

    private TextView deleteWarning;

    /**
     * Package-private, unlike the private views, so classes in this package that receive the
     * fragment can read them.
     */
    boolean showClose;
    String eventId;
    BehaviourEvent.EventLevel level;

    BehaviourCheckError info;

    @Override
    protected String getLayoutId() {
        return "lg_bc_log_detail_fragment";
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        // The enums travel as Serializable values and are cast back to their types here.
        CheckType errType = (CheckType) bundle.getSerializable(ARG_ERR_TYPE);
        CheckModule errModule = (CheckModule) bundle.getSerializable(ARG_ERR_MODULE);
        String errCode = bundle.getString(ARG_ERR_CODE);
        String errMsg = bundle.getString(ARG_ERR_MESSAGE);
        String errSolution = bundle.getString(ARG_ERR_SOLUTION);
        String errWarningDoc = bundle.getString(ARG_ERR_WARNING_DOC);
        eventId = bundle.getString(ARG_ID);
        level = (BehaviourEvent.EventLevel) bundle.getSerializable(ARG_LEVEL);
        info = BehaviourCheckError.create(errType, errModule, errCode, errMsg, errSolution, errWarningDoc);
        // Defaults to true when the key is absent; show never puts it, so panels opened through
        // show get the close icon.
        showClose = bundle.getBoolean(ARG_SHOW_CLOSE, true);
        return true;
    }

    @Override
    protected void initData() {
        // Nothing is bound when create returned no error object, leaving the layout's default
        // texts in place.
        if (info == null) {
            return;
        }
        // An empty detail keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(info.detail)) {
            detailText.setText(info.detail);
        }

        // The reason heading is shown and hidden together with the solution, so the heading never
        // appears without its text.
        if (!TextUtils.isEmpty(info.solution)) {
            solutionText.setText(info.solution);
            solutionText.setVisibility(View.VISIBLE);
            reasonText.setVisibility(View.VISIBLE);
        } else {
            solutionText.setVisibility(View.GONE);
            reasonText.setVisibility(View.GONE);
        }

        // The doc link appears only when a doc value is present, and tapping it is handled by
        // CopyDocClickListener.
        if (TextUtils.isEmpty(info.doc)) {
            docTitleText.setVisibility(View.GONE);
            docText.setVisibility(View.GONE);
        } else {
            docText.setText(info.doc);
            docText.setOnClickListener(new CopyDocClickListener(this));
        }

        // WARNING uses yellow headings and shows the delete-warning button; every other level,
        // null included, takes the red error styling and hides that button.
        if (level == BehaviourEvent.EventLevel.WARNING) {
            titleText.setText("警告详情");
            reasonText.setText("警告原因");
            reasonText.setTextColor(Color.YELLOW);
            wayText.setText("修正方案");
            wayText.setTextColor(Color.YELLOW);
            solutionText.setTextColor(Color.parseColor("#FFFFFFFF"));
            docTitleText.setText("参考文档");
            docTitleText.setTextColor(Color.WHITE);
            docText.setTextColor(Color.parseColor("#FF8A00"));
            docText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            deleteWarning.setVisibility(View.VISIBLE);
        } else {
            titleText.setText("错误详情");
            reasonText.setText("错误原因");
            reasonText.setTextColor(Color.parseColor("#EA3333"));
            wayText.setText("修正方案");
            wayText.setTextColor(Color.parseColor("#EA3333"));
            solutionText.setTextColor(Color.parseColor("#FFEEEEEE"));
            docTitleText.setText("参考文档");
            docTitleText.setTextColor(Color.WHITE);
            docText.setTextColor(Color.parseColor("#FF8A00"));
            docText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            deleteWarning.setVisibility(View.GONE);
        }

        // Reported once per binding, whether or not the optional parts of the error were present.
        DetectionToolReporter.reportErrorDetail(info.type.key, info.module.label, info.code);
    }

    @Override
    protected void initListener() {
        // The close button and the delete-warning button each get their own listener bound to this
        // fragment.
        closeButton.setOnClickListener(new DetailBackClickListener(this));
        deleteWarning.setOnClickListener(new DetailCloseClickListener(this));
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        closeButton = (ImageView) findViewById("lg_bc_fragment_close");
        // Uses showClose from initArgument, so arguments must be read before the views are set up:
        // the gray close icon when true, the back arrow when false.
        closeButton.setImageResource(ResUtils.getDrawableId(
                showClose ? "lg_close_gray_32_32" : "lg_bc_back"));
        detailText = (TextView) findViewById("lg_bc_err_detail");
        solutionText = (TextView) findViewById("lg_bc_err_solution");
        container = findViewById("lg_bc_fragment_container_layout");
        docTitleText = (TextView) findViewById("lg_bc_doc_title");
        docText = (TextView) findViewById("lg_bc_doc");
        titleText = (TextView) findViewById("lg_bc_title");
        reasonText = (TextView) findViewById("lg_bc_reason");
        wayText = (TextView) findViewById("lg_bc_way");
        deleteWarning = (TextView) findViewById("lg_bc_delete_warning");

        // Posted so DetailLayoutRunnable runs once the container is attached.
        container.post(new DetailLayoutRunnable(this));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Copies each field into the bundle separately, so the fragment can rebuild the error from
     * plain strings and Serializable enums.
     */
    public static void show(BehaviourCheckError info, String id, BehaviourEvent.EventLevel level) {
        BCLogDetailFragment fragment = new BCLogDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_ERR_TYPE, info.type);
        bundle.putSerializable(ARG_ERR_MODULE, info.module);
        bundle.putString(ARG_ERR_CODE, info.code);
        bundle.putString(ARG_ERR_MESSAGE, info.detail);
        bundle.putString(ARG_ERR_SOLUTION, info.solution);
        bundle.putString(ARG_ERR_WARNING_DOC, info.doc);
        bundle.putString(ARG_ID, id);
        bundle.putSerializable(ARG_LEVEL, level);
        fragment.setArguments(bundle);
        new FragmentLauncher(fragment).show();
    }
}
