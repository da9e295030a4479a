/*
 * Immutable snapshot of an AntiAddictionInfo for the game's global anti-addiction callback; it
 * copies the remaining seconds and the holiday and minor-limit flags, and leaves out accountId and
 * serverTime.
 */
package com.ss.union.game.sdk.core.antiAddiction.bean;

/**
 * 防沉迷触发结果，交给游戏的全局回调
 */
public class LGAntiAddictionGlobalResult {
    // 剩余可玩时间，秒；为 0 表示时间已用完
    public final int remainTime;
    public final boolean holiday;
    public final boolean minorLimit;

    /**
     * A null info throws NullPointerException here.
     */
    public LGAntiAddictionGlobalResult(AntiAddictionInfo info) {
        this.remainTime = info.remainTime;
        this.holiday = info.holiday;
        this.minorLimit = info.minorLimit;
    }

    @Override
    public String toString() {
        return "LGAntiAddictionGlobalResult{remainTime=" + remainTime + ", holiday=" + holiday
                + ", minorLimit=" + minorLimit + '}';
    }
}
