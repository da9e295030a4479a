package sdk.internal.game.lib.impl.core.main.init.option;

import com.ss.union.game.sdk.core.base.init.bean.GameSDKOption;

/**
 * The SDK options from the last app config of this run. Until a config arrives they are the
 * defaults: no upgrade, no crash tips.
 */
public class SdkOptions {

    public static class Holder {
        public static volatile GameSDKOption option = new GameSDKOption();
        /**
         * Starts from the default option's crash tips. update sets option, crashTips and
         * Upgrade.info together.
         */
        public static volatile GameSDKOption.CrashTips crashTips = option.crashTips;

        public static synchronized void update(GameSDKOption newOption) {
            // A null config is ignored and the last one stays.
            if (newOption == null) {
                return;
            }
            option = newOption;
            crashTips = newOption.crashTips;
            Upgrade.info = newOption.upgradeInfo;
        }

        public static class Upgrade {
            /**
             * Set from the option current when Upgrade is first used; update keeps it in step
             * after that.
             */
            public static volatile GameSDKOption.UpgradeInfo info = option.upgradeInfo;
        }
    }
}
