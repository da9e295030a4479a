/*
 * Static entry point of the core SDK. init wraps the optional listener in InitCallbackWrapper and
 * runs initialization off the calling thread, while isSdkInitSuccess exposes the resulting state
 * that SplashAdManager checks before any ad. The remaining methods delegate straight to singletons
 * for APM, debugging, A/B config, value-added services, real-name checks and protocol pages.
 * triggerCrash throws a test crash only in debug mode.
 */
package com.ss.union.game.sdk.v.core;

import android.content.Context;
import android.os.Handler;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.applog.AppLogAbConfigGetListener;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitializer;
import com.ss.union.game.sdk.core.debug.IDebugService;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.core.realName.LGRealNameManager;
import com.ss.union.game.sdk.core.realName.RealNameManagerImpl;
import com.ss.union.game.sdk.core.valueAdded.IValueAddedService;
import com.ss.union.game.sdk.core.valueAdded.ValueAddedService;

import sdk.common.utils.ThreadUtils;
import agreement.ProtocolManager;
import sdk.internal.game.lib.impl.core.apm.ApmManager;
import app.debug.DebugServiceImpl;
import sdk.internal.game.lib.impl.core.main.config.FeatureFlags;

public class VGameCore {
    public static void addApmTags(String name, String tags) {
        ApmManager.addTags(name, tags);
    }

    public static void reportException(String tag, String err) {
        ApmManager.reportException(tag, err);
    }

    /**
     * 初始化SDK
     *
     * @param context  上下文实例
     * @param listener 回调函数，选填，可为null。
     */
    public static void init(Context context, LGSdkInitCallback listener) {
        // The wrapper lets listener be null and keeps exceptions thrown by the listener from
        // escaping.
        InitCallbackWrapper wrapper = new InitCallbackWrapper(listener);
        // Returns before initialization finishes, so isSdkInitSuccess can still be false right
        // after this call.
        ThreadUtils.execute(new InitStartRunnable(context, wrapper));
    }

    /**
     * 获取SDK初始化状态
     */
    public static boolean isSdkInitSuccess() {
        return SdkInitializer.isInitSucceeded();
    }

    /**
     * 获取调试服务
     */
    public static IDebugService getDebugService() {
        return DebugServiceImpl.getInstance();
    }

    /**
     * 注册AB实验配置监听器
     */
    public static void registerAbConfigGetListener(AppLogAbConfigGetListener listener) {
        AppLogManager.getInstance().registerAbConfigGetListener(listener);
    }

    /**
     * 触发crash
     */
    public static void triggerCrash() {
        // In non-debug builds the call does nothing.
        if (FeatureFlags.BehaviourCheckSwitch.isDebug()) {
            // A no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one; the crash then happens on that thread after this method
            // returns.
            new Handler().post(new CrashTestRunnable());
        }
    }

    public static IValueAddedService getAddedService() {
        return ValueAddedService.getInstance();
    }

    public static LGRealNameManager getRealNameManager() {
        return RealNameManagerImpl.getInstance();
    }

    public static void openUserProtocol() {
        ProtocolManager.openUserProtocol((BaseFragment) null);
    }

    public static void openPrivacyProtocol() {
        ProtocolManager.openPrivacyProtocol((BaseFragment) null);
    }

    public static void openIdentifyProtocol() {
        ProtocolManager.openIdentifyProtocol((BaseFragment) null);
    }

}
