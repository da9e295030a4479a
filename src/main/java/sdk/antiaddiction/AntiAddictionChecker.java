/*
 * Each refresh numbers its request and sends the app id plus the last open id (empty when logged
 * out) to the server. Only the callback carrying the newest number passes onInfo. onInfo saves the
 * info to the account or device store and cancels any scheduled TimeUpRunnable. When the minor
 * limit is on, it schedules a new TimeUpRunnable after the store's remaining seconds. When that
 * fires, onTimeUp marks the store and dispatches the reloaded info to the global callback. All
 * these steps share the static state under the class lock.
 */
package sdk.antiaddiction;

import android.os.Handler;
import android.os.Looper;

import com.ss.union.game.sdk.core.antiAddiction.bean.AntiAddictionInfo;
import com.ss.union.game.sdk.core.antiAddiction.bean.LGAntiAddictionGlobalResult;
import com.ss.union.game.sdk.core.realName.RealNameManagerImpl;

import org.json.JSONObject;

import account.session.UserStore;
import app.config.ApiPaths;
import sdk.antiaddiction.store.AntiAddictionStore;
import sdk.internal.game.lib.impl.common.net.NetClient;
import sdk.internal.game.lib.impl.common.net.core.api.request.PostRequest;
import sdk.internal.game.lib.impl.common.net.core.api.request.RequestCallback;
import sdk.internal.game.lib.impl.common.net.core.api.response.Response;
import sdk.internal.game.lib.impl.common.util.log.Logger;
import sdk.internal.game.lib.impl.core.main.config.SdkInfo;

/**
 * Asks the server for the play-time state of the logged-in account (else of the device), keeps
 * it in AntiAddictionStore and, while the player is under the minor limit, tells the global
 * anti-addiction callback when the remaining time has run out. The answer to the latest request
 * replaces the pending count-down (an older answer arriving late is dropped), so an adult (no minor
 * limit) is never told.
 */
public class AntiAddictionChecker {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * At most one count-down is scheduled at a time. It is read and written only inside the
     * synchronized methods.
     */
    private static TimeUpRunnable pending;
    /**
     * Each refresh gets the next number. If refresh A gets 1 and refresh B gets 2, then A's answer
     * is dropped whenever it arrives.
     */
    private static int latestRequest;

    /**
     * Synchronized so that incrementing the number and sending it with the callback happen as one
     * step against onInfo.
     */
    public static synchronized void refresh() {
        boolean account = UserStore.isLoggedIn();
        NetClient.post(ApiPaths.IdentifyPaths.antiAddictionInfoPath)
                .param("app_id", SdkInfo.getAppId())
                .param("user_id", account ? UserStore.getLastOpenId() : "")
                .enqueue(new InfoCallback(account, ++latestRequest));
    }

    static synchronized void onInfo(AntiAddictionInfo info, boolean account, int request) {
        if (request != latestRequest) {
            return;
        }
        if (account) {
            AntiAddictionStore.AccountStore.save(info);
        } else {
            AntiAddictionStore.DeviceStore.save(info);
        }
        // The old count-down is cancelled before the minor-limit check, so an answer without the
        // limit leaves nothing scheduled. A missing is_in_minor_limit field reads as false here.
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
        if (!info.minorLimit) {
            return;
        }
        // Read back through the store, so a time already used up today counts as 0.
        int remain = account ? AntiAddictionStore.AccountStore.getRemainTime() : AntiAddictionStore.DeviceStore.getRemainTime();
        Logger.log("anti addiction: " + remain + "s left for the " + (account ? "account" : "device"));
        pending = new TimeUpRunnable(account);
        // Seconds are converted to milliseconds in long: 90 s gives 90,000 ms. A remain of 0 runs
        // the count-down on the next pass of the main looper.
        handler.postDelayed(pending, remain * 1000L);
    }

    static synchronized void onTimeUp(boolean account) {
        // The count-down that is running now is the pending one, so it is cleared rather than
        // removed from the handler.
        pending = null;
        AntiAddictionInfo info;
        if (account) {
            AntiAddictionStore.AccountStore.markTriggered();
            info = AntiAddictionStore.AccountStore.load();
            // remainTime is recomputed by the store after markTriggered, so the dispatched info
            // shows the store's value, not the server's.
            info.remainTime = AntiAddictionStore.AccountStore.getRemainTime();
        } else {
            AntiAddictionStore.DeviceStore.markTriggered();
            info = AntiAddictionStore.DeviceStore.load();
            info.remainTime = AntiAddictionStore.DeviceStore.getRemainTime();
        }
        Logger.log("anti addiction: time is up");
        RealNameManagerImpl.getInstance().dispatchAntiAddiction(new LGAntiAddictionGlobalResult(info));
    }

    static class TimeUpRunnable implements Runnable {
        final boolean account;

        TimeUpRunnable(boolean account) {
            this.account = account;
        }

        @Override
        public void run() {
            onTimeUp(account);
        }
    }

    /**
     * Server fields: account_id, remain_time (s), is_holiday, is_in_minor_limit, server_time (s).
     */
    static class InfoCallback extends RequestCallback<JSONObject, PostRequest> {
        final boolean account;
        final int number;

        InfoCallback(boolean account, int number) {
            this.account = account;
            this.number = number;
        }

        @Override
        public void onSuccess(PostRequest request, Response<JSONObject, PostRequest> response) {
            JSONObject data = response.body.optJSONObject("data");
            if (data == null) {
                // Without a data object, onInfo is not called, so the current count-down and the
                // stored info stay as they were.
                return;
            }
            AntiAddictionInfo info = new AntiAddictionInfo();
            info.accountId = data.optString("account_id");
            info.remainTime = data.optInt("remain_time");
            info.holiday = data.optBoolean("is_holiday");
            info.minorLimit = data.optBoolean("is_in_minor_limit");
            info.serverTime = data.optLong("server_time");
            // Passes the number this callback was created with; onInfo compares it with the newest
            // request number.
            onInfo(info, account, number);
        }

        @Override
        public void onFailure(PostRequest request, Response<JSONObject, PostRequest> response) {
            // A failure is only logged. The pending count-down and the latest request number are
            // left unchanged.
            Logger.log("anti addiction info failed: " + response.getCode() + " " + response.getMessage());
        }
    }
}
