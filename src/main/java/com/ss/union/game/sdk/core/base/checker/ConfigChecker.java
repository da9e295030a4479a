/*
 * Assembles a text report of the union id plus the behaviour-check, login and pay settings exposed
 * by SdkInfo and FeatureFlags, so IChecker.start can log and return it. Values are appended as
 * read, with no formatting or masking, so a null object or string from a getter shows up as the
 * text null.
 */
package com.ss.union.game.sdk.core.base.checker;

import sdk.internal.game.lib.impl.core.main.config.FeatureFlags;
import sdk.internal.game.lib.impl.core.main.config.SdkInfo;

/**
 * Only check() is overridden; whether the report is built at all is decided by IChecker.start.
 */
public class ConfigChecker extends IChecker {
    @Override
    protected String check() {
        StringBuilder log = new StringBuilder();
        // Each entry is label, value, newline; a blank line sets pay_key apart, and pay_key is the
        // only entry with no trailing newline.
        log.append("ConfigChecker\nunionID : ").append(SdkInfo.getUnionId()).append("\n")
                .append("mChannel : ").append(FeatureFlags.BehaviourCheckSwitch.getChannel()).append("\n")
                .append("mAppName : ").append(FeatureFlags.BehaviourCheckSwitch.getAppName()).append("\n")
                .append("mIsDebug : ").append(FeatureFlags.BehaviourCheckSwitch.isDebug()).append("\n")
                .append("isOhayooProduct : ").append(FeatureFlags.BehaviourCheckSwitch.isOhayooProduct()).append("\n")
                .append("agTipsType : ").append(FeatureFlags.BehaviourCheckSwitch.getAgTipsType()).append("\n")
                .append("envCheckSwitch : ").append(FeatureFlags.BehaviourCheckSwitch.getEnvCheckSwitch()).append("\n")
                .append("adSwitch : ").append(FeatureFlags.BehaviourCheckSwitch.getAdSwitch()).append("\n")
                .append("loginMode : ").append(FeatureFlags.LoginConfig.getLoginMode()).append("\n")
                .append("nickSystem : ").append(FeatureFlags.LoginConfig.getNickSystem()).append("\n")
                .append("cm_app_id : ").append(FeatureFlags.LoginConfig.getCmAppId()).append("\n")
                .append("cm_app_key : ").append(FeatureFlags.LoginConfig.getCmAppKey()).append("\n")
                .append("cu_app_id : ").append(FeatureFlags.LoginConfig.getCuAppId()).append("\n")
                .append("cu_app_key : ").append(FeatureFlags.LoginConfig.getCuAppKey()).append("\n")
                .append("ct_app_id : ").append(FeatureFlags.LoginConfig.getCtAppId()).append("\n")
                .append("ct_app_key : ").append(FeatureFlags.LoginConfig.getCtAppKey()).append("\n")
                .append("\n")
                .append("pay_key : ").append(FeatureFlags.PayConfig.getPayKey());
        return log.toString();
    }
}
