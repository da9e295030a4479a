/*
 * Builds string-keyed parameter maps and sends analytics events for ad requests, reward unlocks,
 * give-up clicks and failure clicks. reportUnlock and reportAdRequest read
 * DanJuanEnv.isVirtualMachine once and send it as is_in_v. Only when that flag is false do they
 * also send the matching fallback event, so outside the virtual machine each of these calls
 * produces two events.
 */
package com.ss.union.game.sdk.v.ad.event;

import sdk.meta.DanJuanEnv;
import sdk.internal.game.lib.impl.core.main.event.Analytics;

import java.util.HashMap;
import java.util.Map;

public class AdEventReporter {
    // 激励广告展示结果
    public static void reportUnlock(int reward_ad_style, boolean ads_show_success,String ads_show_fail) {
        boolean isInV = DanJuanEnv.isVirtualMachine();
        Map<String, String> params = new HashMap<>();
        params.put("reward_ad_style", reward_ad_style + "");
        // On failure the caller's reason string becomes the ads_show value itself, such as the
        // code_msg text built by ReportingAdListener; on success it is "success".
        params.put("ads_show", ads_show_success ? "success" : ads_show_fail);
        params.put("ads_reward", ads_show_success + "");
        params.put("is_in_v", isInV + "");
        Analytics.onEvent("vapp_sdk_unlock", params);
        if(!isInV){
            reportFallbackBack(ads_show_success,ads_show_fail);
        }
    }

    public static void reportFallbackBack(boolean success,String fail_reason){
        Map<String,String> params = new HashMap<>();
        params.put("ads_show", success ? "success":fail_reason);
        // Writes upper-case TRUE or FALSE, while reportUnlock writes the boolean as lower-case
        // true or false.
        params.put("ads_reward",success ? "TRUE":"FALSE");
        Analytics.onEvent("mmy_sdk_fallbackAds_ad_back_to_game",params);
    }

    public static void reportFallbackShow(){
        Analytics.onEvent("mmy_sdk_fallbackAds_show_ads",new HashMap<>());
    }

    // mmy_sdk_giveupreward
    public static void reportGiveUpReward(String click) {
        Map<String, String> params = new HashMap<>();
        params.put("giveupreward_click", click);
        // Each click event reads the environment again rather than taking it from the caller.
        params.put("is_in_v", DanJuanEnv.isVirtualMachine() + "");
        Analytics.onEvent("mmy_sdk_giveupreward", params);
    }

    // mmy_sdk_adfail
    public static void reportAdFail(String click) {
        Map<String, String> params = new HashMap<>();
        params.put("adfail_click", click);
        params.put("is_in_v", DanJuanEnv.isVirtualMachine() + "");
        Analytics.onEvent("mmy_sdk_adfail", params);
    }

    public static void reportAdRequest(){
        boolean isInV = DanJuanEnv.isVirtualMachine();
        Map<String,String> params = new HashMap<>();
        params.put("is_in_v",isInV+"");
        Analytics.onEvent("vapp_sdk_ad_request",params);
        if(!isInV){
            reportFallbackShow();
        }
    }
}
