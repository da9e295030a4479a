/*
 * Copies the doc text of the event shown by a log detail fragment to the clipboard. It then
 * reports the click with that event's type key, module label and code.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.view.View;

import game.sdk.shared.impl.core.common.util.ClipboardUtils;
import app.debug.behaviour.detection.DetectionToolReporter;

class CopyDocClickListener implements View.OnClickListener {

    final BCLogDetailFragment detailFragment;

    CopyDocClickListener(BCLogDetailFragment f) {
        this.detailFragment = f;
    }

    @Override
    public void onClick(View v) {
        // With no info, the click neither copies nor reports.
        if (detailFragment.info != null) {
            ClipboardUtils.copyText(detailFragment.info.doc);
            // Reports the error type, module and code, as the detail screen does.
            DetectionToolReporter.reportGuideUrlClick(
                    detailFragment.info.type.key,
                    detailFragment.info.module.label,
                    detailFragment.info.code
            );
        }
    }
}
