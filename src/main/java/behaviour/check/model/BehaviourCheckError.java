/*
 * Builds and describes one check finding, meaning its category, module, code, detail text,
 * solution and doc, for the check tool's events. The main create method returns null while the
 * behaviour-check flag is off; otherwise it returns a cached instance for identical raw inputs or
 * builds a new one. Missing texts are filled from BehaviorChecker entries by trying the exact
 * code, then code_detail, then the default entry; an unresolved lookup is reported once per cached
 * key. The nested factories only fix the category and module, and adApiErrorDetailed also maps
 * known ad failures to alias codes.
 */
package behaviour.check.model;

import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import sdk.internal.game.lib.impl.core.main.config.FeatureFlags;
import app.debug.behaviour.detection.DetectionToolReporter;
import sdk.behavior.BehaviorChecker;
import sdk.meta.SdkEngine;

/**
 * @描述 检测实体
 */

public class BehaviourCheckError {

    /**
     * type and module are final, but the four text fields are public and mutable; changing one
     * also changes the shared instance that create returns later for the same inputs.
     */
    public final CheckType type;
    public final CheckModule module;

    public String code;
    public String detail;
    public String solution;
    public String doc;

    /**
     * True only when neither the exact code nor code_detail matched, so the default entry, or
     * nothing, supplied the texts.
     */
    public final boolean fallback;

    /**
     * Keys read from the JSON entries that findBehavior returns; KEY_DEFAULT is also the code used
     * to fetch a module's default entry.
     */
    private static final String KEY_ERROR = "error";
    private static final String KEY_GUIDE = "guide";
    private static final String KEY_GUIDE_UNITY = "guide_unity";
    private static final String KEY_BLOCK = "block";
    private static final String KEY_DOC = "doc";
    private static final String KEY_DEFAULT = "default";

    private BehaviourCheckError(CheckType type, CheckModule module, String code, String detail, String solution, String doc, boolean fallback) {
        this.code = code;
        this.module = module;
        this.type = type;
        this.detail = detail;
        this.solution = solution;
        this.doc = doc;
        this.fallback = fallback;
    }

    @Nullable
    public SpannableStringBuilder toSpannable() {

        return null;

    }

    @Override
    public String toString() {
        return "BehaviourCheckError{" +
                "type='" + type + '\'' +
                ", module='" + module + '\'' +
                ", code='" + code + '\'' +
                ", detail='" + detail + '\'' +
                ", solution='" + solution + '\'' +
                ", doc='" + doc + '\'' +
                '}';
    }

    /**
     * The short form passes empty solution and doc, so the entry lookup below always runs for it.
     */
    public static synchronized BehaviourCheckError create(CheckType type, CheckModule module, String code, String detail) {
        return create(type, module, code, detail, "", "");
    }

    @Nullable
    public static synchronized BehaviourCheckError create(CheckType type, CheckModule module, String code, String detail, String solution, String doc) {

        // Returns before the cache is touched, so nothing is cached or reported while the flag is
        // off; addError and addWarning ignore the null.
        if (!FeatureFlags.BehaviourCheckSwitch.isEnabled()) {
            return null;
        }


        // Key is built from all the raw inputs before resolution, so identical calls return the
        // same instance.
        final String cacheKey = type.key + "|" + module.label + "|" + code + "|" + detail + "|" + solution + "|" + doc;
        // A cache hit skips lookup and reporting, so reportErrorNotFound fires at most once per
        // distinct input set; entries are only ever added, never removed.
        final BehaviourCheckError cachedItem = cache.get(cacheKey);
        if (cachedItem != null) {
            return cachedItem;
        }

        // 上报未收录错误时使用传入的detail
        final String inputDetail = detail;
        boolean fallback = false;
        // When both detail and solution are given, no lookup runs, fallback stays false, no
        // placeholders are applied and doc is kept as passed, even if empty.
        if (!TextUtils.isEmpty(detail) && !TextUtils.isEmpty(solution)) {
            // 传参信息的优先级最高
        } else {


            // 首先找一次。没找到，说明传入的detail是组合而成的。
            final JSONObject exactMatch = BehaviorChecker.findBehavior(type.key, module.label, code);
            if (exactMatch == null) {
                // 找detail作为key
                final JSONObject fallbackObj = BehaviorChecker.findBehavior(type.key, module.label, code + "_" + detail);
                if (fallbackObj == null) {
                    fallback = true;
                    final JSONObject backup = BehaviorChecker.findBehavior(type.key, module.label, KEY_DEFAULT);
                    if (backup != null) {
                        // In each branch the resolve helpers keep any non-empty caller value and
                        // fill only the blank ones from the entry.
                        detail = resolveError(backup, detail);
                        solution = resolveGuide(backup, solution);
                        doc = resolveDoc(backup, doc);
                    } else {
                        // Without a default entry all three are cleared; detail and solution then
                        // get the placeholders below, and doc stays empty.
                        detail = "";
                        solution = "";
                        doc = "";
                    }
                } else {
                    detail = resolveError(fallbackObj, detail);
                    solution = resolveGuide(fallbackObj, solution);
                    doc = resolveDoc(fallbackObj, doc);
                }
            } else {
                detail = resolveError(exactMatch, detail);
                solution = resolveGuide(exactMatch, solution);
                doc = resolveDoc(exactMatch, doc);
            }

            // Placeholders apply only on the lookup path, after resolution, so an entry with empty
            // texts also ends up with them.
            if (TextUtils.isEmpty(detail)) {
                detail = "未收录错误";
            }
            if (TextUtils.isEmpty(solution)) {
                solution = "请将错误信息提供给我们";
            }

            if (fallback) {
                // Reports the caller's code and raw detail, not the resolved texts.
                DetectionToolReporter.reportErrorNotFound(type.key, module.label, code, inputDetail);
            }

        }


        // Stored under the raw-input key built before resolution, not one built from the resolved
        // values.
        final BehaviourCheckError uncached = new BehaviourCheckError(type, module, code, detail, solution, doc, fallback);
        cache.put(cacheKey, uncached);

        return uncached;
    }


    /**
     * Shared by all create calls and read or written only inside the synchronized create.
     */
    private static Map<String, BehaviourCheckError> cache = new HashMap<>();


    /**
     * A caller guide wins; otherwise Unity builds try guide_unity first, and any other case, or an
     * empty Unity guide, falls back to guide, then to "".
     */
    private static String resolveGuide(JSONObject rootObj, final String inputtedGuide) {
        if (TextUtils.isEmpty(inputtedGuide)) {
            String guideStr = inputtedGuide;
            if (SdkEngine.isUnityEngine()) {
                guideStr = rootObj.optString(KEY_GUIDE_UNITY, "");
            }
            if (TextUtils.isEmpty(guideStr)) {
                guideStr = rootObj.optString(KEY_GUIDE, "");
            }
            return guideStr;
        } else {
            return inputtedGuide;
        }
    }

    /**
     * A caller doc wins; otherwise the entry's doc, or "" when it has none.
     */
    private static String resolveDoc(JSONObject rootObj, final String inputtedDoc) {
        return TextUtils.isEmpty(inputtedDoc) ? rootObj.optString(KEY_DOC, "") : inputtedDoc;
    }

    /**
     * Any exception from put is swallowed, so the object may lack the fields after the failing
     * one; org.json's put with a null value also leaves that key out.
     */
    public JSONObject toJson() {
        JSONObject objToReturn = new JSONObject();
        try {
            objToReturn.put("type", type.key);
            objToReturn.put("typeDesc", type.description);
            objToReturn.put("module", module.label);
            objToReturn.put("code", code);
            objToReturn.put("detail", detail);
            objToReturn.put("solution", solution);
            objToReturn.put("doc", doc);
        } catch (Throwable e) {
            // maybe org.json.JSONException in put() method call
        }

        return objToReturn;
    }


    /**
     * 传入的 errorPart 优先级最高
     */
    private static String resolveError(JSONObject rootObj, final String errorPart) {
        // A caller detail wins; otherwise the entry's error text, or "".
        return TextUtils.isEmpty(errorPart) ? rootObj.optString(KEY_ERROR, "") : errorPart;
    }

    /**
     * Ad-module factories; the short forms pass empty detail, solution and doc, so create always
     * looks the texts up.
     */
    public static class AdErrorFactory {

        public static BehaviourCheckError adBehaviourError(String errorCode) {
            return create(CheckType.BEHAVIOR, CheckModule.AD, errorCode, "", "", "");
        }

        public static BehaviourCheckError adBehaviourErrorDetailed(String errorCode, String errorPart, String guidePart, String docPart) {
            return create(CheckType.BEHAVIOR, CheckModule.AD, errorCode, errorPart, guidePart, docPart);
        }

        public static BehaviourCheckError adParamError(String errorCode) {
            return create(CheckType.PARAM, CheckModule.AD, errorCode, "", "", "");
        }

        public static BehaviourCheckError adModuleErrorDetailed(String errorCode, String errorPart, String guidePart, String docPart) {
            return create(CheckType.MODULE, CheckModule.AD, errorCode, errorPart, guidePart, docPart);
        }

        public static BehaviourCheckError adParamErrorDetailed(String errorCode, String errorPart, String guidePart, String docPart) {
            return create(CheckType.PARAM, CheckModule.AD, errorCode, errorPart, guidePart, docPart);
        }


        /**
         * Joins code and part as code_part and maps known ad failures to alias codes with an empty
         * guide, leaving the guide to the lookup, e.g. "402" and "no watch ad" give "402_no watch
         * ad", code "3002001". The joined key is passed as detail, so being non-empty it stays the
         * detail text; checks run in order, and any key containing 20005, 20001 or 暂无广告可用 maps to
         * "3002002". Unmatched keys keep the original code and guide.
         */
        public static BehaviourCheckError adApiErrorDetailed(String errorCode, String errorPart, String guidePart, String docPart) {

            String composedKey = errorCode + "_" + errorPart;

            final String aliasCode;
            final String aliasGuide;

            if ("402_close and no reward".equals(composedKey) || "402_no watch ad".equals(composedKey)) {
                aliasCode = "3002001";
                aliasGuide = "";
            } else if (composedKey.contains("20005") || composedKey.contains("20001") || composedKey.contains("暂无广告可用")) {
                aliasCode = "3002002";
                aliasGuide = "";
            } else if ("403_AdType is invalid".equals(composedKey)) {
                aliasCode = "3002003";
                aliasGuide = "";
            } else if ("100_不是国内IP".equals(composedKey)) {
                aliasCode = "3002004";
                aliasGuide = "";
            } else if ("-4_资源加载中，请稍后重试".equals(composedKey)) {
                aliasCode = "3002005";
                aliasGuide = "";
            } else {
                aliasCode = errorCode;
                aliasGuide = guidePart;
            }

            return create(CheckType.API, CheckModule.AD, aliasCode, composedKey, aliasGuide, docPart);
        }

        public static BehaviourCheckError adModuleError(String errorCode) {
            return create(CheckType.MODULE, CheckModule.AD, errorCode, "", "", "");
        }

        public static BehaviourCheckError adConfigurationErrorDetailed(String errorCode, String errorPart, String guidePart, String docPart) {
            return create(CheckType.CONFIGURATION, CheckModule.AD, errorCode, errorPart, guidePart, docPart);
        }

    }

    /**
     * Same pattern as the ad factories, fixed to the NO_ACCOUNT_PAY module.
     */
    public static class ErrorFactory {

        public static BehaviourCheckError behaviourError(String errorCode) {

            return create(CheckType.BEHAVIOR, CheckModule.NO_ACCOUNT_PAY, errorCode, "", "", "");
        }

        public static BehaviourCheckError paramError(String errorCode) {

            return create(CheckType.PARAM, CheckModule.NO_ACCOUNT_PAY, errorCode, "", "", "");
        }

        public static BehaviourCheckError configurationError(String errorCode, String errorPart, String guidePart, String docPart) {

            return create(CheckType.CONFIGURATION, CheckModule.NO_ACCOUNT_PAY, errorCode, errorPart, guidePart, docPart);
        }

        public static BehaviourCheckError paramErrorDetailed(String errorCode, String errorPart, String guidePart, String docPart) {

            return create(CheckType.PARAM, CheckModule.NO_ACCOUNT_PAY, errorCode, errorPart, guidePart, docPart);
        }

        public static BehaviourCheckError apiError(String errorCode) {
            return create(CheckType.API, CheckModule.NO_ACCOUNT_PAY, errorCode, "", "", "");
        }

        public static BehaviourCheckError apiErrorDetailed(String errorCode, String errorPart, String guidePart, String docPart) {
            return create(CheckType.API, CheckModule.NO_ACCOUNT_PAY, errorCode, errorPart, guidePart, docPart);
        }

        public static BehaviourCheckError behaviourErrorDetailed(String errorCode, String errorPart, String guidePart, String docPart) {
            return create(CheckType.BEHAVIOR, CheckModule.NO_ACCOUNT_PAY, errorCode, errorPart, guidePart, docPart);
        }

        public static BehaviourCheckError moduleError(String errorCode) {
            return create(CheckType.MODULE, CheckModule.NO_ACCOUNT_PAY, errorCode, "", "", "");
        }

        public static BehaviourCheckError moduleErrorDetailed(String errorCode, String errorPart, String guidePart, String docPart) {
            return create(CheckType.MODULE, CheckModule.NO_ACCOUNT_PAY, errorCode, errorPart, guidePart, docPart);
        }

    }

    /**
     * Same pattern fixed to the INIT module, with plain and detailed forms for each of the five
     * check types.
     */
    public static class InitErrorFactory {

        public static BehaviourCheckError initApiError(String errorCode) {
            return create(CheckType.API, CheckModule.INIT, errorCode, "", "", "");
        }

        public static BehaviourCheckError initApiErrorDetailed(
                String errorCode, String errorPart, String guidePart, String docPart) {
            return create(CheckType.API, CheckModule.INIT, errorCode, errorPart, guidePart, docPart);
        }

        public static BehaviourCheckError initBehaviourError(String errorCode) {

            return create(CheckType.BEHAVIOR, CheckModule.INIT, errorCode, "", "", "");
        }

        public static BehaviourCheckError initBehaviourErrorDetailed(
                String errorCode, String errorPart, String guidePart, String docPart) {
            return create(CheckType.BEHAVIOR, CheckModule.INIT, errorCode, errorPart, guidePart, docPart);
        }

        public static BehaviourCheckError initConfigurationError(String errorCode) {
            return create(CheckType.CONFIGURATION, CheckModule.INIT, errorCode, "", "", "");
        }

        public static BehaviourCheckError initConfigurationErrorDetailed(
                String errorCode, String errorPart, String guidePart, String docPart) {
            return create(CheckType.CONFIGURATION, CheckModule.INIT, errorCode, errorPart, guidePart, docPart);
        }

        public static BehaviourCheckError initModuleError(String errorCode) {
            return create(CheckType.MODULE, CheckModule.INIT, errorCode, "", "", "");
        }

        public static BehaviourCheckError initModuleErrorDetailed(
                String errorCode, String errorPart, String guidePart, String docPart) {
            return create(CheckType.MODULE, CheckModule.INIT, errorCode, errorPart, guidePart, docPart);
        }

        public static BehaviourCheckError initParamError(String errorCode) {
            return create(CheckType.PARAM, CheckModule.INIT, errorCode, "", "", "");
        }

        public static BehaviourCheckError initParamErrorDetailed(
                String errorCode, String errorPart, String guidePart, String docPart) {
            return create(CheckType.PARAM, CheckModule.INIT, errorCode, errorPart, guidePart, docPart);
        }

    }

}
