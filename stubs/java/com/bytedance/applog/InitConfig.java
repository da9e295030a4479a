/*
 * Stand-in for the AppLog analytics library (com.bytedance.applog), which is not served by any
 * package registry: only the members the SDK calls.
 */
package com.bytedance.applog;

/** The settings AppLog.init starts the library with. */
public class InitConfig {
    final String aid;
    final String channel;
    boolean enablePlay;
    boolean abEnable;
    boolean autoStart;
    ILogger logger;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    /** Keep play sessions (the "play" events while the game is in front). */
    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    /** Take part in AB experiments: the AB config is handed to the data observers. */
    public void setAbEnable(boolean abEnable) {
        this.abEnable = abEnable;
    }

    /** Start (register the device) within init. */
    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }
}
