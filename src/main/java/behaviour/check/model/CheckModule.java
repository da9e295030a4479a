/*
 * Lists the modules a finding belongs to; label is the text used in event ids, cache keys and
 * behaviour lookups.
 */
package behaviour.check.model;

/**
 * @描述 检测信息所属模块。
 */

public enum  CheckModule {

    INIT("初始化"),
    AD("广告"),
    NO_ACCOUNT_PAY("无账号支付");

    public String label;

    CheckModule(String label) {
        this.label = label;
    }
}
