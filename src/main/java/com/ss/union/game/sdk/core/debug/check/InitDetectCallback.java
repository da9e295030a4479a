/*
 * Turns the server detect result into init parameter errors. It finds the item keyed "init", and
 * when that item failed it maps each known server message to one of two parameter error codes
 * added to the detection tool. Request failures are ignored.
 */
package com.ss.union.game.sdk.core.debug.check;

import com.ss.union.game.sdk.core.debug.check.request.DetectListener;
import com.ss.union.game.sdk.core.debug.check.request.model.DetectItem;
import com.ss.union.game.sdk.core.debug.check.request.model.DetectResponse;

import app.debug.behaviour.BehaviourCheck;
import behaviour.check.model.BehaviourCheckError;

import java.util.List;

class InitDetectCallback implements DetectListener<DetectResponse> {
    private DetectItem findInitItem(DetectResponse response) {
        if (response == null || response.items == null || response.items.isEmpty()) {
            return null;
        }

        // Returns the first item keyed "init", so any later item with the same key is ignored.
        for (DetectItem item : response.items) {
            if (item.key.equals("init")) {
                return item;
            }
        }

        return null;
    }

    @Override
    public void onSuccess(DetectResponse result) {
        DetectItem initItem = findInitItem(result);
        if (initItem == null || initItem.getStatus() != DetectItem.DetectStatus.FAIL) {
            return;
        }

        String key = initItem.key;
        List<String> errors = initItem.getErrors();
        // errors is null when the item had a missing or empty errors array, so a failed item
        // without messages adds nothing.
        if (!"init".equals(key) || errors == null) {
            return;
        }

        for (String error : errors) {
            // Messages must match exactly and unlisted text is skipped; each matching message adds
            // its own error, so two matching messages add two errors.
            if ("包名与app_id不匹配".equals(error) || "包名不存在于本平台".equals(error)) {
                BehaviourCheck.getDetectionTool().addError(BehaviourCheckError.InitErrorFactory.initParamError("2001006"));
            } else if ("归一化app_id 不合法：未包含app_id".equals(error) || "归一化app_id与请求体中的不匹配".equals(error) || "归一化id无法解析".equals(error)) {
                BehaviourCheck.getDetectionTool().addError(BehaviourCheckError.InitErrorFactory.initParamError("2001005"));
            }
        }
    }

    @Override
    public void onError(int code, String message) {

    }
}
