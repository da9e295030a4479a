/*
 * Sets up the AppLog module and keeps its common headers, global event parameters and real-name
 * state in step with it. init starts AppLogManager with the context, aid and channel, copies
 * platform parameters into common headers, and registers the id and OAID listeners. When AppLog
 * later reports new ids, IdChangeListener calls the package-level steps here. Those steps
 * republish device info and headers, resume logging for the top activity, and recheck real-name
 * status.
 */
package sdk.applog.bootstrap;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.applog.header.AppLogHeaderHelper;
import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.realName.storage.RealNameCache;
import com.ss.union.game.sdk.core.realName.userinfo.UserInfoUpdater;

import sdk.internal.game.lib.impl.core.main.event.EventParams;
import sdk.internal.game.lib.impl.common.util.AppContext;
import sdk.internal.game.lib.impl.common.util.AppInfo;
import sdk.internal.game.lib.impl.common.util.SdkLifecycle;
import sdk.internal.game.lib.impl.common.util.log.Logger;
import account.session.UserStore;
import sdk.internal.game.lib.impl.core.main.config.FeatureFlags;
import sdk.internal.game.lib.impl.core.main.config.SdkInfo;
import sdk.meta.PlatformParams;
import app.debug.behaviour.BehaviourCheck;
import behaviour.check.model.BehaviourCheckError;

import java.util.Map;

/**
 * 对 AppLog 接入模块进行初始化，并在类加载时加载 EncryptorP 本地库
 */
public class AppLogBootstrap {
	static {
		// Any Throwable is caught so that class loading still succeeds. The failure is only logged
		// and recorded as a behaviour-check error with a fixed code.
		try {
			System.loadLibrary("EncryptorP");
		} catch (Throwable e) {
			Logger.log("load so fail " + Log.getStackTraceString(e));
			BehaviourCheck.getDetectionTool().addError(BehaviourCheckError.InitErrorFactory.initConfigurationError("4001002"));
		}
	}

	public static void init() {
		AppLogManager.getInstance().init(AppContext.getContext(), SdkInfo.getAid(), FeatureFlags.BehaviourCheckSwitch.getChannel(), true);

		// IdChangeListener calls this method again on every id change, so these headers are
		// refreshed after the first setup.
		setCommonHeaders();

		AppLogManager.getInstance().registerIdUpdateListener(new IdChangeListener());
		AppLogManager.getInstance().registerOaidListener(new OaidListener());
	}

	static void setCommonHeaders() {
		// A null or empty parameter map and null entries are skipped. Any exception while building
		// or setting headers is swallowed, so init goes on to register the listeners.
		try {
			Map<String, String> headers = PlatformParams.buildParams();
			if (headers != null) {
				if (headers.size() > 0) {
					for (Map.Entry<String, String> entry : headers.entrySet()) {
						if (entry != null)
							AppLogHeaderHelper.setCommonHeader(entry.getKey(), entry.getValue());
					}
				}
			}
		} catch (Throwable ignored) {
		}
	}

	/**
	 * The iid and did are read from AppLogManager each time this runs, which is why it is called
	 * again after every id change.
	 */
	static void reportDeviceInfo() {
		// iid
		EventParams.put("iid", AppLogManager.getInstance().getIid());
		// 当前接入方的 aid
		EventParams.put("aid", SdkInfo.getAid());
		// 当前接入方的 app id
		EventParams.put("app_id", SdkInfo.getAppId());
		// 当前选择的渠道
		EventParams.put("channel", FeatureFlags.BehaviourCheckSwitch.getChannel());
		// applog did
		EventParams.put("bd_did", AppLogManager.getInstance().getDid());
		EventParams.put("utm_campaign", "open");
		EventParams.put("utm_medium", "sdk");
		// sdk version code
		EventParams.put("sdk_version", String.valueOf(app.config.SdkInfo.sdkVersionCode));
		// sdk version name
		EventParams.put("sdk_version_name", app.config.SdkInfo.sdkVersionName);
		// SDK 类型标记
		EventParams.put("sdk_type", "lg_sdk");
		// douyin client key
		if (!TextUtils.isEmpty(SdkInfo.getDyAppKey())) {
			// Each client key is added only when it is non-empty, so an unset key is left out
			// rather than sent blank; the uuid below follows the same rule.
			EventParams.put("client_key_douyin", SdkInfo.getDyAppKey());
		}
		// client key
		if (!TextUtils.isEmpty(SdkInfo.getClientKey())) {
			EventParams.put("client_key", SdkInfo.getClientKey());
		}
		// app name
		EventParams.put("app_name", FeatureFlags.BehaviourCheckSwitch.getAppName());
		// 用来标识 app 名称
		EventParams.put("app_name_display", AppInfo.getDisplayName());
		// 包名
		EventParams.put("package", AppInfo.getPackageName());
		// app version code
		EventParams.put("version_code", "" + AppInfo.getVersionCode());
		// app version name
		EventParams.put("version_name", AppInfo.getVersionName());
		// 平台
		EventParams.put("device_platform", "android");
		// 设备类型
		EventParams.put("device_type", AppInfo.getDeviceType());
		// 设备品牌
		EventParams.put("device_brand", AppInfo.getDeviceBrand());
		// 设备型号 Model
		EventParams.put("device_model", AppInfo.getDeviceModel());
		// Android api version
		EventParams.put("os_api", "" + AppInfo.getOsApi());
		// Android 版本
		EventParams.put("os_version", AppInfo.getOsVersion());

		String uuid = AppInfo.getUuid();
		if (!TextUtils.isEmpty(uuid)) {
			EventParams.put("uuid", uuid);
		}
	}

	static void onResumeLog() {
		try {
			Logger.log("---------------LG AppLogOnResume--------------");
			Activity activity = SdkLifecycle.getTopActivity();
			// When there is no top activity, the AppLog resume call is skipped. Any exception is
			// printed rather than thrown.
			if (activity != null)
				AppLog.onResume(activity);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	static void checkRealName() {
		// 玩家实名校验
		User user = UserStore.getUser();
		// A logged-in user is checked through their account; without one, the cached device-adult
		// flag is reported instead.
		if (user != null) {
			UserInfoUpdater.updateUserInfo(user);
		} else {
			// 设备实名校验
			UserInfoUpdater.updateDeviceAdultInfo(RealNameCache.DeviceRealNameFlags.isDeviceAdult());
		}
	}
}
