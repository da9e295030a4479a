/*
 * Builds a lazily created singleton list of labelled SDK facts: SDK version, which optional
 * modules are present, identifiers, environment, login and carrier settings, and the pay key. The
 * constructor fills it once when the first getInstance call loads Holder. Every add is gated on
 * the sandbox flag, so outside sandbox the list stays empty. Values are grouped by key the same
 * way as in GameInfoReporter.
 */
package sdk.report;

import android.text.TextUtils;

import com.ss.union.game.sdk.core.applog.AppLogManager;

import sdk.internal.game.lib.impl.core.main.config.FeatureFlags;
import sdk.internal.game.lib.impl.core.main.config.SdkInfo;
import sdk.meta.DanJuanEnv;
import sdk.meta.SdkVersions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SdkInfoReporter {

    /**
     * Live list, returned directly by getEntries.
     */
    private List<ReportEntry> entries = new ArrayList<>();

    public static SdkInfoReporter getInstance() {
        return Holder.INSTANCE;
    }


    private void collectSdkInfo() {
        if (!this.isEnabled()) {
            return;
        }

        this.addEntry("SDK版本", app.config.SdkInfo.sdkVersionName);
        this.addEntry("核心组件", "已接入");
        // Module entries appear only when SdkVersions reports the module present, so the number of
        // entries depends on the build.
        if (SdkVersions.isAdModuleAvailable()) {
            this.addEntry("广告组件", "已接入\n游戏提包审核阶段平台将回测此功能\n若您未使用相关功能，请移除该组件");
        }

        if (SdkVersions.isPayModuleAvailable()) {
            this.addEntry("支付组件", "已接入\n游戏提包审核阶段平台将回测此功能\n若您未使用相关功能，请移除该组件");
        }

        if (SdkVersions.isAccountModuleAvailable()) {
            this.addEntry("账号组件", "已接入\n游戏提包审核阶段平台将回测此功能\n若您未使用相关功能，请移除该组件");
        }

        if (SdkVersions.isBuyoutModuleAvailable()) {
            this.addEntry("买断制组件", "已接入\n游戏提包审核阶段平台将回测此功能\n接入模块后游戏将只能在摸摸鱼即玩环境打开\n若为非买断制游戏请删除，请移除该组件");
        }

        this.addEntry("归一化id", SdkInfo.getUnionId());
        this.addEntry("深度转化id", SdkInfo.getDeepConversionId());
        this.addEntry("设备ID", AppLogManager.getInstance().getDid());
        this.addEntry("Server环境", this.isEnabled() ? "沙盒环境" : "线上环境");
        this.addEntry("运行环境", DanJuanEnv.isVirtualMachine() ? "即玩环境" : "真机环境");
        // Login and carrier details are reported only when the account module is present.
        if (SdkVersions.isAccountModuleAvailable()) {
            // Takes the first of silent, popup and no-account that is set, in that order, and a
            // not-set label when none is.
            this.addEntry("当前登录类型", FeatureFlags.LoginConfig.isSilentLogin() ? "有账号-静默" : (FeatureFlags.LoginConfig.isPopupLogin() ? "有账号-弹窗" : (FeatureFlags.LoginConfig.isNoAccountLogin() ? "无账号" : "未设置")));
            if (FeatureFlags.LoginConfig.isGuestLoginAllowed()) {
                this.addEntry("cp是否允许游客登录", "是");
            } else {
                this.addEntry("cp是否允许游客登录", "否");
            }

            // Most carrier values below fall back to a not-set label when empty or null; the last
            // one falls back to an empty string.
            String yidongAppId = FeatureFlags.LoginConfig.getCmAppId();
            this.addEntry("移动appId", TextUtils.isEmpty(yidongAppId) ? "未设置" : yidongAppId);
            String yidongAppKey = FeatureFlags.LoginConfig.getCmAppKey();
            this.addEntry("移动appKey", TextUtils.isEmpty(yidongAppKey) ? "未设置" : yidongAppKey);
            String liantongAppKey = FeatureFlags.LoginConfig.getCuAppId();
            this.addEntry("联通appKey", TextUtils.isEmpty(liantongAppKey) ? "未设置" : liantongAppKey);
            String liantongAppSecret = FeatureFlags.LoginConfig.getCuAppKey();
            this.addEntry("联通appSecret", TextUtils.isEmpty(liantongAppSecret) ? "未设置" : liantongAppSecret);
            String dianxinAppKey = FeatureFlags.LoginConfig.getCtAppId();
            this.addEntry("电信appKey", TextUtils.isEmpty(dianxinAppKey) ? "未设置" : dianxinAppKey);
            String dianxinAppSecret = FeatureFlags.LoginConfig.getCtAppKey();
            this.addEntry("电信appSecret", TextUtils.isEmpty(dianxinAppSecret) ? "":dianxinAppSecret);
        }

        if (SdkVersions.isPayModuleAvailable()) {
            String payKey = FeatureFlags.PayConfig.getPayKey();
            // The pay key has its own not-filled label for an empty or null value.
            this.addEntry("支付pay_key", TextUtils.isEmpty(payKey) ? "未填写" : payKey);
        }
    }

    private boolean isEnabled() {
        return FeatureFlags.BehaviourCheckSwitch.isSandbox();
    }

    public List<ReportEntry> getEntries() {
        return entries;
    }

    private SdkInfoReporter() {
        collectSdkInfo();
    }

    /** Adds the value to the entry with this key, creating the entry if it does not exist yet. */
    public void addEntry(String key, String value) {
        if (!this.isEnabled()) {
            return;
        }
        ReportEntry entry = new ReportEntry(key);
        // contains matches by key only; the loop then finds that entry and appends the value,
        // which its set ignores if already present.
        if (entries.contains(entry)) {
            Iterator<ReportEntry> searchEntryIterator = this.entries.iterator();
            ReportEntry tempEntry;
            do {
                if (!searchEntryIterator.hasNext()) {
                    return;
                }
                tempEntry = searchEntryIterator.next();
            } while (!tempEntry.key.equals(key));
            tempEntry.addValue(value);
        } else {
            entry.addValue(value);
            entries.add(entry);
        }

    }

    /**
     * Returns the first entry with an equal key, or null when none matches.
     */
    public ReportEntry getEntry(String key) {
        Iterator iterator = entries.iterator();
        ReportEntry entry;
        do {
            if (!iterator.hasNext()) {
                return null;
            }
            entry = (ReportEntry)iterator.next();
        } while (!entry.key.equals(key));

        return entry;
    }

    private static class Holder {
        static SdkInfoReporter INSTANCE = new SdkInfoReporter();
    }
}
