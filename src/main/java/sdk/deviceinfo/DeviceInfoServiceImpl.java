/*
 * Serves two device-info operations, close and query, each sent as a POST carrying the app id,
 * package name and device id. Responses are handled by CloseDeviceInfoTask or QueryPrivacyInfoTask
 * respectively. Both methods gate the request the same way: checkPreconditions rejects calls made
 * before SDK init succeeds or while offline, and a feature flag can then refuse the call with code
 * -2. Every rejection reports through the callback's onFail, or only logs when the callback is
 * null, and returns without sending anything. The single instance is created lazily through a
 * holder class.
 */
package sdk.deviceinfo;

import android.util.Log;

import com.ss.union.game.sdk.common.callback.IFailCallback;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.deviceInfo.callback.ICloseDeviceInfoCallback;
import com.ss.union.game.sdk.core.deviceInfo.callback.IQueryDevicePrivacyInfoCallback;
import com.ss.union.game.sdk.core.deviceInfo.in.IDeviceInfoService;
import com.ss.union.game.sdk.v.core.VGameCore;

import sdk.internal.game.lib.impl.common.net.NetClient;
import sdk.internal.game.lib.impl.common.net.core.api.request.PostRequest;
import sdk.internal.game.lib.impl.common.util.AppInfo;
import common.utils.NetworkUtils;
import sdk.internal.game.lib.impl.core.main.config.FeatureFlags;
import sdk.internal.game.lib.impl.core.main.config.SdkInfo;
import app.config.ApiPaths;

import sdk.logoff.LogoffReport;

public class DeviceInfoServiceImpl implements IDeviceInfoService {
    @Override
    public void closeDeviceInfo(ICloseDeviceInfoCallback callback) {
        if (!checkPreconditions(callback)) {
            return;
        }
        if (!FeatureFlags.AccountSwitch.isDeviceInfoApiAllowed()) {
            if (callback != null) {
                callback.onFail(-2, "接入账号功能, 不允许调用该接口");
            } else {
                Log.e("LGSDK", "callback is null...");
            }
            return;
        }

        // Recorded only after every check has passed, so it counts only requests that are actually
        // sent. CloseDeviceInfoTask later reports the matching success or failure.
        LogoffReport.reportRequest();

        ((PostRequest) NetClient.post(ApiPaths.DevicePaths.deviceClosePath)
                .addParam("app_id", SdkInfo.getAppId())
                .addParam("package", AppInfo.getPackageName())
                .addParam("bd_did", AppLogManager.getInstance().getDid()))
                .execute(new CloseDeviceInfoTask(this, callback));
    }

    @Override
    public void queryDevicePrivacyInfo(IQueryDevicePrivacyInfoCallback callback) {
        if (!checkPreconditions(callback)) {
            return;
        }
        if (!FeatureFlags.AccountSwitch.isDeviceInfoApiAllowed()) {
            if (callback != null) {
                callback.onFail(-2, "接入账号功能, 不允许调用该接口");
            } else {
                Log.e("LGSDK", "callback is null...");
            }
            return;
        }

        ((PostRequest) NetClient.post(ApiPaths.DevicePaths.deviceInfoPath)
                .addParam("app_id", SdkInfo.getAppId())
                .addParam("package", AppInfo.getPackageName())
                .addParam("bd_did", AppLogManager.getInstance().getDid()))
                .execute(new QueryPrivacyInfoTask(this, callback));
    }

    /**
     * Checks run in order and stop at the first failure. An SDK that has not finished initializing
     * yields -204 even when the network is also down; otherwise a missing network yields 100.
     * Returns true only when both checks pass. The IFailCallback parameter type accepts either
     * operation's callback.
     */
    private boolean checkPreconditions(IFailCallback callback) {
        if (!VGameCore.isSdkInitSuccess()) {
            if (callback != null) {
                callback.onFail(-204, "SDK还未初始化完成");
                Log.e("LGSDK", "SDK has not yet been initialized");
            } else {
                Log.e("LGSDK", "callback is null...");
            }
            return false;
        }
        if (!NetworkUtils.isNetworkAvailable()) {

            if (callback != null) {
                callback.onFail(100, "网络异常，请保持网络连接畅通，再重新操作");
                Log.e("LGSDK", "网络异常，请保持网络连接畅通，再重新操作");
            } else {
                Log.e("LGSDK", "callback is null...");
            }
            return false;
        }
        return true;
    }

    /**
     * 单例
     */
    public static DeviceInfoServiceImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class is initialized only on the first getInstance call, which gives lazy
     * creation that the JVM's class-initialization rules make thread-safe.
     */
    private static class InstanceHolder {
        private static final DeviceInfoServiceImpl INSTANCE = new DeviceInfoServiceImpl();
    }

    private DeviceInfoServiceImpl() {
    }
}
