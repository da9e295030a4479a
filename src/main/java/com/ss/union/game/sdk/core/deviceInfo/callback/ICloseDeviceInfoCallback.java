/*
 * Callback for closing device info: success carries a message, failure comes through
 * IFailCallback.
 */
package com.ss.union.game.sdk.core.deviceInfo.callback;

import com.ss.union.game.sdk.common.callback.IFailCallback;

/**
 * 关闭设备信息（注销）回调
 */
public interface ICloseDeviceInfoCallback extends IFailCallback {

    void onSuccess(String message);
}
