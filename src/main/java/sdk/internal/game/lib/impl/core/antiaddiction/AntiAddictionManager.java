package sdk.internal.game.lib.impl.core.antiaddiction;

import com.ss.union.game.sdk.core.antiAddiction.bean.AntiAddictionInfo;

import sdk.antiaddiction.AntiAddictionChecker;
import sdk.antiaddiction.store.AntiAddictionStore;
import sdk.internal.game.lib.impl.common.util.log.Logger;

/**
 * Anti-addiction at init: takes back the account's and the device's play-time state kept from the
 * last run.
 */
public class AntiAddictionManager {
    private static final AntiAddictionManager INSTANCE = new AntiAddictionManager();

    private AntiAddictionInfo accountInfo;
    private AntiAddictionInfo deviceInfo;

    public static AntiAddictionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so two init calls cannot interleave their loads.
     */
    public synchronized void init() {
        // Local state is loaded before the server refresh is requested.
        accountInfo = AntiAddictionStore.AccountStore.load();
        deviceInfo = AntiAddictionStore.DeviceStore.load();
        Logger.log("anti addiction init, account remain " + AntiAddictionStore.AccountStore.getRemainTime()
                + "s, device remain " + AntiAddictionStore.DeviceStore.getRemainTime() + "s");
        // Then the server's current state, and the count-down to the global callback
        AntiAddictionChecker.refresh();
    }
}
