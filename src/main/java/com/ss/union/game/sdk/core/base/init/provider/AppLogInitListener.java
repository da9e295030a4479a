/*
 * Listener set on the full init chain; when the chain finishes, it hands an AppLogIdsTask to
 * ThreadUtils.execute.
 */
package com.ss.union.game.sdk.core.base.init.provider;

import sdk.common.utils.ThreadUtils;
import lib.game.sdk.impl.modules.base.utils.chain.TaskChain;

class AppLogInitListener extends TaskChain.ChainListener {

    @Override
    public void onFinish() {
        super.onFinish();
        ThreadUtils.execute(new AppLogIdsTask(this));
    }
}
