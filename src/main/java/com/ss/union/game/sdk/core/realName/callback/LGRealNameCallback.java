/*
 * Carries one real-name outcome: validity and adult flags, or an error code and message.
 */
package com.ss.union.game.sdk.core.realName.callback;

/**
 * 实名结果回调
 */
public interface LGRealNameCallback {

    void onSuccess(boolean isRealNameValid, boolean isAdult);

    void onFail(int code, String msg);
}
