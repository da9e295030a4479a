/*
 * The game registers this to receive an LGAntiAddictionGlobalResult when anti-addiction is
 * triggered.
 */
package com.ss.union.game.sdk.core.antiAddiction.callback;

import com.ss.union.game.sdk.core.antiAddiction.bean.LGAntiAddictionGlobalResult;

/**
 * 防沉迷全局回调：可玩时间用完时被调用
 */
public interface LGAntiAddictionGlobalCallback {

    void onTriggerAntiAddiction(LGAntiAddictionGlobalResult result);
}
