/*
 * Drives SDK startup in two phases and passes the outcome on to callbacks. autoInit, reached from
 * the content provider, runs only the CoreBaseInit chain and records event 1001004.
 * initWithCallback is the public entry: it removes that event, checks context, process, thread,
 * state, network and manifest metadata, then marks initializing, stores the user callback and runs
 * the full TaskChain through init. The chain's AppLogInitListener leads to notifyInitSuccess,
 * while init's catch block leads to notifyInitFailed; both clear initializing, call each
 * registered callback, then drop them. All state is static, and every method that changes it is
 * synchronized on the class.
 */
package com.ss.union.game.sdk.core.base.init.provider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

import common.utils.NetworkUtils;
import lib.game.sdk.impl.modules.base.utils.ProcessUtils;
import internal.shared.base.lib.impl.common.utils.ResUtils;
import lib.game.sdk.impl.modules.base.utils.chain.TaskChain;
import sdk.internal.game.lib.impl.common.util.log.Logger;
import app.debug.behaviour.BehaviourCheck;
import behaviour.check.model.BehaviourCheckError;
import behaviour.check.model.BehaviourEvent;
import sdk.internal.game.lib.impl.core.main.config.FeatureFlags;
import sdk.internal.game.lib.impl.core.main.config.SdkInfo;
import sdk.init.task.AccountInit;
import sdk.init.task.AntiAddictionInit;
import sdk.init.task.ApmInit;
import sdk.init.task.AppConfigInit;
import sdk.init.task.AppIdInit;
import sdk.init.task.AppLogInit;
import sdk.init.task.AppUpgradeInit;
import sdk.init.task.AutoCrashInit;
import sdk.init.task.AutomaticDetectionInit;
import sdk.init.task.BuyoutInit;
import sdk.init.task.CoreBaseAfterPermissionInit;
import sdk.init.task.CoreBaseInit;
import sdk.init.task.EnvTipInit;
import sdk.init.task.PayInit;
import sdk.init.task.PermissionInit;
import sdk.init.task.PrivacyCheckInit;
import sdk.init.task.PrivacyPolicyInit;
import sdk.init.task.VadInit;
import sdk.init.error.InitResultCode;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK初始化管理类
 */
public class SdkInitializer {
  /**
   * 是否已经初始化成功
   */
  private static volatile boolean initSucceeded = false;

  /**
   * 防止重复初始化
   */
  private static volatile boolean initializing = false;
  /**
   * 用户是否调用了 init 接口
   */
  private static volatile boolean initCalled = false;

  /**
   * Callback from the initWithCallback call that passed every check; notifyInitSuccess or
   * notifyInitFailed calls it once and then sets it to null.
   */
  private static LGSdkInitCallback userCallback;

  /**
   * Listeners from addCallback, notified together with userCallback; the list is emptied after
   * each success or failure notice, so a listener added after an outcome is only reached by a
   * later notify call.
   */
  private static List<LGSdkInitCallback> callbacks = new ArrayList<>();

  /**
   * 通过 ContentProvider 自动初始化
   */
  static synchronized void autoInit(Context context) {
    // Only the core base task runs here; the privacy, permission and module tasks wait for
    // initWithCallback.
    try {
      Log.e(Logger.TAG, "VGameSDK start init with auto call");
      new TaskChain()
              .add(new CoreBaseInit(context))
              .start();
      // reportPendingInit later removes the matching event when initWithCallback runs.
      reportInitStart();
    } catch (Throwable t) {
      Log.e(Logger.TAG, "Failed to auto initialize the VGameSDK, ", t);
    }
  }

  /**
   * 顺序初始化sdk 通过框架内调用
   */
  private static synchronized void init(Context context) {
    try {
      Log.e(Logger.TAG, "VGameSDK start init");
      // Privacy and permission tasks are added first so the logging, config and business modules
      // come after them; the listener runs when the chain finishes and reaches notifyInitSuccess
      // through AppLogIdsTask.
      new TaskChain()
              // 初始化隐私弹窗
              .add(new PrivacyPolicyInit())
              // 初始化权限相关模块
              .add(new PermissionInit())
              .add(new CoreBaseAfterPermissionInit())
              // 初始化日志点 模块
              .add(new AppLogInit())
              .add(new PrivacyCheckInit())
              .add(new AutomaticDetectionInit())
              .add(new ApmInit())
              // 初始化应用id
              .add(new AppIdInit())
              // 初始化Appconfig
              .add(new AppConfigInit())
              // 初始化应用升级
              .add(new AppUpgradeInit())
              // 初始化防沉迷
              .add(new AntiAddictionInit())
              // 初始化买量
              .add(new BuyoutInit())
              .add(new VadInit())
              // 初始化account module
              .add(new AccountInit())
              // 初始化 pay module
              .add(new PayInit())
              // 初始化 环境提示
              .add(new EnvTipInit())
              // 初始化 自动捕捉模块
              .add(new AutoCrashInit())
              // 初始化结束
              .setListener(new AppLogInitListener())
              .start();
    } catch (Throwable t) {
      // Only a Throwable thrown while building or starting the chain lands here; it resets
      // initializing and fails both the stored user callback and the added listeners.
      notifyInitFailed(InitResultCode.initExceptionCode, InitResultCode.initExceptionMessage);
      // Also records an API error with the full stack trace for the behaviour check tool.
      BehaviourCheck.getDetectionTool().addError(BehaviourCheckError.InitErrorFactory.initApiErrorDetailed(
              "3001001",
              "初始化发生未知异常",
              "请将错误信息反馈给我们\n" + Log.getStackTraceString(t), ""));
    }
  }

  private static void reportInitStart() {
    BehaviourCheck.getDetectionTool().addError(BehaviourCheckError.InitErrorFactory.initBehaviourError("1001004"));
  }

  /**
   * Removes the pending-init event (1001004) that reportInitStart added, now that init is called.
   */
  private static void reportPendingInit() {
    BehaviourEvent event = BehaviourEvent.ofError(BehaviourCheckError.InitErrorFactory.initBehaviourError("1001004"));
    if (event != null) {
      BehaviourCheck.getDetectionTool().removeEvent(event.id);
    }
  }

  /**
   * 顺序初始化sdk 通过用户代码调用
   */
  public static synchronized void initWithCallback(Context context, final LGSdkInitCallback userCallback) {
    Log.e(Logger.TAG, "VGameSDK start init with user call");
    // Set before any check, so isInitCalled returns true even when this call then fails validation
    // or is reposted.
    initCalled = true;
    // The fully qualified call targets the SdkInitializer in package sdk.init, not this class, and
    // it runs before any check.
    sdk.init.SdkInitializer.initialize(context);
    reportPendingInit();
    // Each failed check below follows the same pattern: report the code to the callback if one is
    // given, record a behaviour check entry, and return without touching initializing or
    // userCallback, so the app can call init again.
    if (context == null) {
      Log.e("V_GAME", "init fail context = null");
      if (userCallback != null) {
        userCallback.onInitFailed(InitResultCode.invalidParamCode, "初始化参数错误 , context = null");
      }
      BehaviourCheck.getDetectionTool().addError(BehaviourCheckError.InitErrorFactory.initParamError("2001008"));
      return;
    }

    // Calls from other processes return silently; the callback is not invoked.
    if (!ProcessUtils.isMainProcess(context)) {
      Log.e("V_GAME", "Call init on non main process...");
      return;
    }

    // 非主线程调用初始化，切到主线程重新执行
    if (Looper.myLooper() != Looper.getMainLooper()) {
      Handler handler = new Handler(Looper.getMainLooper());
      // The posted InitCallbackTask calls this method again from the top on the main thread, so
      // the steps above run a second time.
      handler.post(new InitCallbackTask(context, userCallback));
      return;
    }
    // A successful init is final, and later calls fail with alreadyInitCode instead of rerunning
    // the chain; a failed init leaves initSucceeded false, so it can be retried.
    if (isInitSucceeded()) {
      if (userCallback != null) {
        userCallback.onInitFailed(InitResultCode.alreadyInitCode, InitResultCode.alreadyInitMessage);
      }
      BehaviourCheck.getDetectionTool().addError(BehaviourCheckError.InitErrorFactory.initBehaviourError("1001001"));
      return;
    }
    // initializing is set only after every check passes and is cleared by either notify method, so
    // a second call while the chain runs fails with inProgressCode.
    if (initializing) {
      if (userCallback != null) {
        userCallback.onInitFailed(InitResultCode.inProgressCode, InitResultCode.inProgressMessage);
      }
      BehaviourCheck.getDetectionTool().addError(BehaviourCheckError.InitErrorFactory.initBehaviourError("1001002"));
      return;
    }

    if (!NetworkUtils.isNetworkAvailable()) {
      if (userCallback != null) {
        userCallback.onInitFailed(InitResultCode.noNetworkCode, InitResultCode.noNetworkMessage);
      }
      BehaviourCheck.getDetectionTool().addError(BehaviourCheckError.InitErrorFactory.initApiError("3001001"));
      return;
    }
    // Metadata is read with an empty default, so a missing key and an empty value are both
    // rejected.
    String appId = ResUtils.getMetaData(context, "lg_app_id", "");
    if (TextUtils.isEmpty(appId)) {
      if (userCallback != null) {
        userCallback.onInitFailed(InitResultCode.invalidParamCode, "初始化参数错误 , lg_app_id = null");
      }
      BehaviourCheck.getDetectionTool().addError(BehaviourCheckError.InitErrorFactory.initParamError("2001001"));
      return;
    }

    // A non-empty lg_app_id is not enough: SdkInfo.getAppId must also return a value, otherwise
    // error 2001005 is recorded.
    String live_app_id = SdkInfo.getAppId();
    if (TextUtils.isEmpty(live_app_id)) {
      if (userCallback != null) {
        userCallback.onInitFailed(InitResultCode.invalidParamCode, "初始化参数错误 , lg_app_id parse failed");
      }
      BehaviourCheck.getDetectionTool().addError(BehaviourCheckError.InitErrorFactory.initParamError("2001005"));
      return;
    }

    String appname = ResUtils.getMetaData(context, "lg_app_name", "");

    if (TextUtils.isEmpty(appname)) {
      if (userCallback != null) {
        userCallback.onInitFailed(InitResultCode.invalidParamCode, "初始化参数错误 , lg_app_name = null");
      }
      BehaviourCheck.getDetectionTool().addError(BehaviourCheckError.InitErrorFactory.initParamError("2001002"));
      return;
    }
    // 检查channel
    String channel = ResUtils.getMetaData(context, "lg_app_channel", "");
    if (TextUtils.isEmpty(channel)) {
      if (userCallback != null) {
        userCallback.onInitFailed(InitResultCode.invalidParamCode, "初始化参数错误 , lg_app_channel = null");
      }
      BehaviourCheck.getDetectionTool().addError(BehaviourCheckError.InitErrorFactory.initParamError("2001003"));
      return;
    }

    // 非 vapp 渠道时上报提示
    if (!"vapp".equals(channel)) {
      BehaviourCheck.getDetectionTool().addWarning(BehaviourCheckError.InitErrorFactory.initParamError("2001004"));
    }

    // When this flag is on, error 2001007 is recorded but init still goes ahead.
    if (FeatureFlags.BehaviourCheckSwitch.isAppKeyCheckEnabled()) {
      BehaviourCheck.getDetectionTool().addError(BehaviourCheckError.InitErrorFactory.initParamError("2001007"));
    }
    // Both are set before init runs, so notifyInitFailed from init's catch block finds and fails
    // this callback.
    initializing = true;
    SdkInitializer.userCallback = userCallback;
    init(context);
  }

  /**
   * True only after notifyInitSuccess; nothing in this class resets it.
   */
  public static synchronized boolean isInitSucceeded() {
    return initSucceeded;
  }

  /**
   * Unsynchronized read of the volatile flag; true once initWithCallback has been entered, even if
   * that call then failed.
   */
  public static boolean isInitCalled() {
    return initCalled;
  }

  public static synchronized void addCallback(LGSdkInitCallback initCallback) {
    if (initCallback != null) {
      callbacks.add(initCallback);
    }
  }

  /**
   * A null id becomes an empty string; for example, a null AppLog.getDid() reaches callbacks as
   * "".
   */
  public static synchronized void notifyInitSuccess(String deviceId, String installId, String sessionId, String userId) {
    deviceId = deviceId == null ? "" : deviceId;
    installId = installId == null ? "" : installId;
    sessionId = sessionId == null ? "" : sessionId;
    userId = userId == null ? "" : userId;

    // Set before any callback runs, so a callback that checks isInitSucceeded already sees true.
    initSucceeded = true;
    initializing = false;

    // Added listeners are called before the user callback, and the list is then cleared so a later
    // notify call does not reach them again.
    if (callbacks != null) {
      for (LGSdkInitCallback item : callbacks) {
        if (item != null) {
          item.onInitSuccess(deviceId, installId, sessionId, userId);
        }
      }
      callbacks.clear();
    }

    if (userCallback != null) {
      userCallback.onInitSuccess(deviceId, installId, sessionId, userId);
      userCallback = null;
    }

    Log.d(Logger.TAG, "sdkInitSuccess");
  }

  /**
   * Unlike success, this leaves initSucceeded false, so initWithCallback may be called again; a
   * null message is passed on as "".
   */
  public static synchronized void notifyInitFailed(int errCode, String msg) {
    msg = msg == null ? "" : msg;

    initializing = false;

    if (callbacks != null) {
      for (LGSdkInitCallback item : callbacks) {
        if (item != null) {
          item.onInitFailed(errCode, msg);
        }
      }
      callbacks.clear();
    }
    if (userCallback != null) {
      userCallback.onInitFailed(errCode, msg);
      userCallback = null;
    }
    Log.d(Logger.TAG, "sdkInitFailed");
  }
}
