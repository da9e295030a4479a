/*
 * Builds a multi-line report of the identifiers and keys read from SdkInfo, one "label : value"
 * line each under an AppIdChecker heading, for IChecker.start to log and return.
 */
package com.ss.union.game.sdk.core.base.checker;

import sdk.internal.game.lib.impl.core.main.config.SdkInfo;

public class AppIdChecker extends IChecker {
    @Override
    protected String check() {
        return "AppIdChecker\n" +
                "lgAppID : " + SdkInfo.getAppId() + "\n" +
                "apAppID : " + SdkInfo.getApAppId() + "\n" +
                "adAppID : " + SdkInfo.getAdAppId() + "\n" +
                "dyAppKey : " + SdkInfo.getDyAppKey() + "\n" +
                "ttAppKey : " + SdkInfo.getTtAppKey() + "\n" +
                "dyPlatformAppId : " + SdkInfo.getDyPlatformAppId() + "\n" +
                "appLogScheme : " + SdkInfo.getAppLogScheme() + "\n";
    }
}
