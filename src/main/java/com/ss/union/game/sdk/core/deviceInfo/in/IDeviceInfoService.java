/*
 * Device info service: closes the device's info or queries its privacy info, each answering
 * through the callback passed in.
 */
package com.ss.union.game.sdk.core.deviceInfo.in;

import com.ss.union.game.sdk.core.deviceInfo.callback.ICloseDeviceInfoCallback;
import com.ss.union.game.sdk.core.deviceInfo.callback.IQueryDevicePrivacyInfoCallback;

/**
 * 设备信息服务
 */
public interface IDeviceInfoService {

    void closeDeviceInfo(ICloseDeviceInfoCallback callback);

    void queryDevicePrivacyInfo(IQueryDevicePrivacyInfoCallback callback);
}
