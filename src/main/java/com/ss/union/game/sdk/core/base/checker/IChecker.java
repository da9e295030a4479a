/*
 * Base for diagnostic reports: start runs the subclass's check only when asked to print or when
 * the debug flag is set, logging and returning the text.
 */
package com.ss.union.game.sdk.core.base.checker;

import sdk.internal.game.lib.impl.common.util.log.Logger;
import sdk.internal.game.lib.impl.core.main.config.FeatureFlags;

public abstract class IChecker {
    public String start(boolean print) {
        if (print || FeatureFlags.BehaviourCheckSwitch.isDebug()) {
            String info = check();
            Logger.log(info);
            return info;
        }
        return "";
    }

    protected abstract String check();
}
