package com.ss.union.game.sdk.core.antiAddiction.bean;

/**
 * 防沉迷数据，账号和设备共用；设备数据时 accountId 存放设备 id
 */
public class AntiAddictionInfo {
    /**
     * Starts as an empty string, not null.
     */
    public String accountId = "";
    // 剩余可玩时间，秒
    public int remainTime;
    public boolean holiday;
    public boolean minorLimit;
    // 服务端时间，秒
    public long serverTime;
}
