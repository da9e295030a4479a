/*
 * Runs start-up environment checks and records each problem found as an error with the
 * behaviour-check detection tool. start first fires an asynchronous detect request, whose answer
 * InitDetectCallback handles later. It then runs two local checks: the OS API level against
 * KitKat, and whether the core, ad, pay and account module versions agree. Each local check
 * catches every Throwable, so a failure in one does not stop the other or reach the caller.
 */
package com.ss.union.game.sdk.core.debug.check;

import android.os.Build;

import com.ss.union.game.sdk.core.debug.check.request.DetectClient;

import sdk.internal.game.lib.impl.common.util.AppInfo;
import app.debug.behaviour.BehaviourCheck;
import behaviour.check.model.BehaviourCheckError;
import sdk.meta.SdkVersions;

public class EnvChecker {
    public static void start() {
        // The local checks below do not wait for this request's answer, and DetectClient sends
        // nothing at all when its feature flag is off.
        DetectClient.getInstance().requestDetect(new InitDetectCallback());
        checkAndroidVersion();
        checkModuleVersions();
    }

    private static void checkAndroidVersion() {
        try {
            String apiLevelStr = AppInfo.getOsApi();
            // A non-numeric API string throws NumberFormatException here, which the catch absorbs,
            // so no error is recorded in that case.
            int apiLevel = Integer.parseInt(apiLevelStr);
            if (apiLevel < Build.VERSION_CODES.KITKAT) {
                BehaviourCheck.getDetectionTool().addError(BehaviourCheckError.InitErrorFactory.initConfigurationError("4001001"));
            }
        } catch (Throwable e) {

        }
    }

    private static void checkModuleVersions() {
        try {
            boolean isAdAvailable = SdkVersions.isAdModuleAvailable();
            boolean isPayAvailable = SdkVersions.isPayModuleAvailable();
            boolean isAccountAvailable = SdkVersions.isAccountModuleAvailable();

            // Modules that are not integrated are treated as matching the core version
            int coreVersion = SdkVersions.getCoreVersion();
            // Using the core version for an absent module keeps that module out of the comparison
            // below; for example core 100, ad 100, pay absent and account 99 give payVersion 100,
            // so only the account mismatch triggers the error.
            int adVersion = isAdAvailable ? SdkVersions.getAdVersion() : coreVersion;
            int payVersion = isPayAvailable ? SdkVersions.getPayVersion() : coreVersion;
            int accountVersion = isAccountAvailable ? SdkVersions.getAccountVersion() : coreVersion;

            if (coreVersion != adVersion || coreVersion != payVersion || coreVersion != accountVersion) {
                StringBuilder builder = new StringBuilder();
                builder.append("请保持各模块版本一致，当前接入模块版本为： ");
                builder.append("\n");
                builder.append("VGame-Core-").append(coreVersion).append(".aar").append("\n");
                // Only integrated modules are listed, each after the core entry as name, version
                // and ".aar" on its own line.
                if (isAdAvailable) {
                    builder.append("VGame-Ad-").append(adVersion).append(".aar").append("\n");
                }

                if (isPayAvailable) {
                    builder.append("VGame-Pay-").append(payVersion).append(".aar").append("\n");
                }

                if (isAccountAvailable) {
                    builder.append("VGame-Account-").append(accountVersion).append(".aar").append("\n");
                }

                BehaviourCheck.getDetectionTool().addError(BehaviourCheckError.InitErrorFactory.initModuleErrorDetailed("5001009",
                        "模块版本不一致，可能会导致程序崩溃",
                        builder.toString(),
                        ""));
            }
        } catch (Throwable e) {

        }
    }
}
