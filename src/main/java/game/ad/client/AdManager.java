/*
 * Serializes ad display over AdServiceImpl's singleton and tracks SDK init state. A static showing
 * flag admits one show at a time, and requests made while it is set are queued as tasks that call
 * the same method again. onShowFinished clears the flag and posts the next queued task one second
 * later on the main thread. Init listeners pile up until a result arrives; then each is called
 * once and the list is emptied.
 */
package game.ad.client;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.playgame.buyout.chapterad.bean.MmyAppInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class AdManager {

    private static List<InitResultListener> listeners = new ArrayList<>();

    private static StringResultListener logger = null;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Any Throwable, including a null app info from getAppInfo, yields 0.
     */
    public static int getSdkVersion() {
        try {
            return getAppInfo().getSdkVersion();
        } catch (Throwable e) {
            return 0;
        }
    }

    // Posts the first non-null queued show request, one second later.
    private static void runNextPending() {
        Queue<Runnable> pendingTasks = AdManager.pendingTasks;
        if (pendingTasks == null) {
            return;
        }
        while (!pendingTasks.isEmpty()) {
            Runnable task = pendingTasks.poll();
            if (null != task) {
                // Only the first task is posted per finish. It reruns a show method, which takes
                // the lock or, if another show took it during the one-second delay, queues itself
                // again at the tail.
                mainHandler.postDelayed(task, 1000L);
                return;
            }
        }
    }

    private static boolean isShowing() {
        return showing;
    }

    private static void markShowing() {
        showing = true;
    }

    static void onShowFinished() {
        showing = false;
        runNextPending();
    }

    static void notifyInitResult(int code, String message) {
        logInfo("notifyInitResult2Outer");
        if (null != listeners && listeners.size() > 0) {
            // Copying and clearing before the calls means each listener hears one result, and a
            // listener that calls init again lands in the new list. Null entries added by init are
            // skipped.
            InitResultListener[] copy = listeners.toArray(new InitResultListener[listeners.size()]);
            listeners.clear();
            for (InitResultListener l : copy) {
                if (null != l) {
                    l.onInitResult(code, message);
                }
            }
        }
    }


    public static void init(Context context, int orientation, InitResultListener listener, StringResultListener logger) {
        AdManager.logger = logger;
        // The listener is added before the state checks, so a caller arriving mid-init is answered
        // when the pending result comes, and after success it is answered at once with code 0.
        // After a failure both flags are false, so init starts over.
        listeners.add(listener);
        if (initializing) {
            logInfo("ad is initing");
            return;
        }
        if (initSuccess) {
            logInfo("ad is init success");
            notifyInitResult(0, "SDK初始化成功");
            return;
        }
        initializing = true;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        SdkHost sdkHost = new SdkHost.Builder()
                .withContext(context)
                .withPackageName(context.getPackageName())
                .withGameVersionName(AppInfoHelper.getVersionName(context))
                .withGameVersionCode(AppInfoHelper.getVersionCode(context))
                .withOrientation(orientation)
                .withLogger(logger)
                .build();
        // The result returns through InitResultForwarder, which posts InitResultTask to the main
        // looper to set the flags and notify.
        AdServiceImpl.getInstance().init(sdkHost, new InitResultForwarder(mainHandler));
    }


    public static MmyAppInfo getAppInfo() {
        return AdServiceImpl.getInstance().getAppInfo();
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }


    private static void logInfo(String message) {
        if (logger == null) {
            Log.e("摸摸鱼广告", message);
        } else {
            logger.onStringResult(message);
        }
    }

    private static Queue<Runnable> pendingTasks = new LinkedList<>();
    private static boolean showing = false;

    private static void enqueue(Runnable task) {
        if (null != pendingTasks && null != task) {
            pendingTasks.offer(task);
        }
    }

    public static boolean showAd(Activity activity, RewardAdRequest adRequest, AdResultListener callback) {
        if (isShowing()) {
            logInfo("showAD 正在展示摸摸鱼广告，请求添加到队列中");
            enqueue(new ShowAdQueuedTask(activity, adRequest, callback));
            // False means queued, not failed; the request is retried from the queue after the
            // current show finishes.
            return false;
        }
        markShowing();
        return AdServiceImpl.getInstance().showRewardAd(activity, adRequest, new ShowAdCallbackWrapper(callback));
    }

    public static boolean showSplashAd(Activity activity, AdResultListener callback) {
        if (isShowing()) {
            logInfo("showSplashAD 正在展示摸摸鱼广告，请求添加到队列中");
            enqueue(new ShowSplashQueuedTask(activity, callback));
            return false;
        }
        markShowing();
        return AdServiceImpl.getInstance().showSplashAd(activity, new SplashCallbackWrapper(callback));
    }

    public static boolean showBanner(Activity activity, int location, AdResultListener callback) {
        if (isShowing()) {
            logInfo("showBanner 正在展示摸摸鱼广告，请求添加到队列中");
            enqueue(new ShowBannerQueuedTask(activity, location, callback));
            return false;
        }
        markShowing();
        // The banner callback is passed unwrapped, so this fixed one-second timer frees the lock
        // instead of a result.
        mainHandler.postDelayed(new ReleaseLockTask(), 1000L);
        return AdServiceImpl.getInstance().showBannerAd(activity, location, callback);
    }

    /**
     * Closing and preloading bypass the show lock and queue.
     */
    public static boolean closeBanner(Activity activity, String requestId) {
        return AdServiceImpl.getInstance().closeBannerAd(activity, requestId);
    }

    public static void preloadAd(Activity activity, int adType) {
        AdServiceImpl.getInstance().preloadAd(activity, adType);
    }


    static boolean initializing = false;
    static boolean initSuccess = false;

}
