/*
 * Picks the implementation on each call: the collecting manager when the behaviour-check flag is
 * on, else the no-op singleton, so the flag is read every time, not cached.
 */
package behaviour.check;

import sdk.internal.game.lib.impl.core.main.config.FeatureFlags;
import sdk.game.lib.base.module.feature.support.debug.behaviour.check.callback.BehaviourCheckCallback;

public class BehaviourCheckProvider {

    public static BehaviourCheckCallback getInstance() {

        if (FeatureFlags.BehaviourCheckSwitch.isEnabled()) {
            return BehaviourCheckManager.getInstance();
        }

        return NoOpBehaviourCheck.getInstance();
    }

}
