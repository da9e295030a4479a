/*
 * Acts as the process-wide entry point for real-name checks. It starts device queries, decides
 * whether and how to open the real-name page, and holds the two global listeners that results are
 * reported through. realNameAuth chooses a path from SDK init state, the device-mode feature flag,
 * login state and cached or stored verification, and reports a failure instead of opening the page
 * when a check fails. Results reach the game through reportSuccess, reportFailure and
 * dispatchAntiAddiction, which drop them silently while no listener is set, so listeners must be
 * registered before a flow starts.
 */
package com.ss.union.game.sdk.core.realName;

import android.app.Activity;

import com.ss.union.game.sdk.core.antiAddiction.bean.LGAntiAddictionGlobalResult;
import com.ss.union.game.sdk.core.antiAddiction.callback.LGAntiAddictionGlobalCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.fragment.RealNameFragment;
import com.ss.union.game.sdk.core.realName.request.RealNameRequests;
import com.ss.union.game.sdk.core.realName.storage.RealNameCache;
import com.ss.union.game.sdk.v.core.VGameCore;

import account.session.UserStore;
import sdk.internal.game.lib.impl.core.main.config.FeatureFlags;
import account.router.AccountRouterManager;
import sdk.internal.game.lib.impl.common.util.log.Logger;

public class RealNameManagerImpl implements LGRealNameManager {

    /**
     * It is volatile so that the double-checked creation in getInstance hands other threads a
     * fully constructed object.
     */
    private static volatile RealNameManagerImpl instance;

    /**
     * These are plain global listener slots: the last setter call wins, and null turns reporting
     * off.
     */
    private LGAntiAddictionGlobalCallback antiAddictionCallback;
    private LGRealNameCallback realNameCallback;

    private RealNameManagerImpl() {
    }

    public static RealNameManagerImpl getInstance() {
        if (instance == null) {
            synchronized (RealNameManagerImpl.class) {
                if (instance == null) {
                    instance = new RealNameManagerImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void checkDeviceRealName(LGRealNameCallback callback) {
        Logger.log("start check Device RealName");
        // The adapter only logs and forwards, so this result goes to this caller's callback, not
        // to the global listener.
        RealNameRequests.queryDeviceRealName(new DeviceRealNameCallbackAdapter(this, callback));
    }

    @Override
    public void realNameAuth(Activity activity) {
        Logger.log("start RealName from outer");
        // This runs before any mode logic, so an uninitialized SDK always reports -204, whatever
        // the mode or login state.
        if (!VGameCore.isSdkInitSuccess()) {
            String msg = "SDK还未初始化完成";
            reportFailure(-204, msg);
            return;
        }
        // Device mode keeps the real-name state per device instead of per logged-in user
        if (FeatureFlags.RealName.isDeviceMode()) {
            // Device mode needs no login, so the cached device flag alone decides between
            // reporting -5001 and showing page 108.
            if (RealNameCache.DeviceRealNameFlags.isDeviceRealNameDone()) {
                String msg = "当前用户已经实名，不需要再展示实名制弹窗";
                reportFailure(-5001, msg);
            } else {
                RealNameFragment.show(108, null);
            }
        } else {
            // In account mode the order is fixed: not logged in reports -4001, already validated
            // reports -5001, and only after both checks pass is the page opened.
            if (!UserStore.isLoggedIn()) {
                String msg = "请先登录";
                reportFailure(-4001, msg);
                return;
            }
            if (UserStore.isIdentifyValidated()) {
                String msg = "当前用户已经实名，不需要再展示实名制弹窗";
                reportFailure(-5001, msg);
                return;
            }
            // When the account router can handle page 108, the page is pushed inside the existing
            // account UI through RealNameNavigationCallback; otherwise it is shown standalone.
            if (AccountRouterManager.getRouter().canRoute(108)) {
                AccountRouterManager.getRouter().route(108, new RealNameNavigationCallback(this));
            } else {
                RealNameFragment.show(108, null);
            }
        }
    }

    @Override
    public void setAntiAddictionGlobalCallback(LGAntiAddictionGlobalCallback callback) {
        this.antiAddictionCallback = callback;
    }

    @Override
    public void setGlobalRealNameAuthCallback(LGRealNameCallback callback) {
        this.realNameCallback = callback;
    }

    public void dispatchAntiAddiction(LGAntiAddictionGlobalResult result) {
        // The event is dropped when no listener is registered or the result is null.
        if (antiAddictionCallback == null || result == null) {
            return;
        }
        antiAddictionCallback.onTriggerAntiAddiction(result);
    }

    public void reportFailure(int code, String msg) {
        // The result is logged even when no global listener is set, so failures stay visible in
        // the log.
        Logger.log("RealName result error: code=" + code + " msg=" + msg);
        if (realNameCallback == null) {
            return;
        }
        realNameCallback.onFail(code, msg);
    }

    public void reportSuccess(boolean realNameValid, boolean isAdult) {
        Logger.log("RealName result success: isRealNameValid=" + realNameValid + " isAdult=" + isAdult);
        if (realNameCallback == null) {
            return;
        }
        realNameCallback.onSuccess(realNameValid, isAdult);
    }
}
