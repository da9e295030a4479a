/*
 * Read access to the CPS channel config: its params, replacements, load state and push flag.
 */
package com.ss.union.game.sdk.core.base.cps;

/**
 * CPS 渠道配置服务
 */
public interface CpsService {

    boolean isSimpleCps();

    String getParam(String name);

    String replaceParam(String name);

    boolean isLoaded();

    boolean isPushEnabled();
}
