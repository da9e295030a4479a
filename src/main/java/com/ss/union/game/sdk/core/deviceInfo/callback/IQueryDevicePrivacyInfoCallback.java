/*
 * Receives the device privacy info query result as a JSON string, with failures through
 * IFailCallback.
 */
package com.ss.union.game.sdk.core.deviceInfo.callback;

import com.ss.union.game.sdk.common.callback.IFailCallback;

/**
 * 查询设备隐私信息回调，结果为 json 字符串
 */
public interface IQueryDevicePrivacyInfoCallback extends IFailCallback {

    void onQuerySuccess(String result);
}
