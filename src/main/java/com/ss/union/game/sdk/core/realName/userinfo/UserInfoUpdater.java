/*
 * Pushes adult status to two reporting sinks, the app log manager and UserInfoReporter, either for
 * a logged-in user or for the device alone.
 */
package com.ss.union.game.sdk.core.realName.userinfo;

import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.account.model.User;

import sdk.internal.game.lib.impl.core.main.config.SdkInfo;
import game.sdk.lib.base.internal.business.core.report.UserInfoReporter;

public class UserInfoUpdater {

    public static void updateUserInfo(User user) {
        // Both sinks get the same open id, login type and adult flag, and only the app log call
        // also receives the app id.
        AppLogManager.getInstance().updateUserInfo(
                user.open_id,
                user.login_type,
                user.is_adult,
                SdkInfo.getAppId()
        );
        UserInfoReporter.getInstance().updateUserInfo(user.open_id, user.login_type, user.is_adult);
    }

    public static void updateDeviceAdultInfo(boolean isAdult) {
        // This device-level variant carries no user identity, only the adult flag, plus the app id
        // for the app log side.
        AppLogManager.getInstance().updateDeviceAdultInfo(isAdult, SdkInfo.getAppId());
        UserInfoReporter.getInstance().updateDeviceAdultInfo(isAdult);
    }

}
