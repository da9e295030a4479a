package game.sdk.lib.base.internal.business.core.report;

import sdk.internal.game.lib.impl.common.net.NetClient;

/**
 * Keeps the current user (or, in device mode, the device's adult state) in the SDK's common
 * request parameters, so every report to the SDK's server carries it.
 */
public class UserInfoReporter {

    private static final UserInfoReporter INSTANCE = new UserInfoReporter();

    public static UserInfoReporter getInstance() {
        return INSTANCE;
    }

    private UserInfoReporter() {
    }

    public void updateUserInfo(String openId, String loginType, boolean isAdult) {
        // Null values are sent as empty strings, so the keys are always present.
        NetClient.addCommonParam("lg_sdk_open_id", openId == null ? "" : openId);
        NetClient.addCommonParam("lg_sdk_login_type", loginType == null ? "" : loginType);
        // The adult state is sent as "1" or "0".
        NetClient.addCommonParam("lg_sdk_is_adult", isAdult ? "1" : "0");
    }

    public void updateDeviceAdultInfo(boolean isAdult) {
        // Only the adult flag changes; any earlier open id and login type stay.
        NetClient.addCommonParam("lg_sdk_is_adult", isAdult ? "1" : "0");
    }
}
