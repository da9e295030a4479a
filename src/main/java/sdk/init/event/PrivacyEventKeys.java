/*
 * Event keys for the privacy prompt flow: the prompt and window showing, agree and disagree
 * clicks, a second disagree, a confirm step with return or still-disagree choices, and a final
 * toast.
 */
package sdk.init.event;

public class PrivacyEventKeys {
    public static final String privacyShow = "privacy_show";
    public static final String privacyWindowShow = "privacy_window_show";
    public static final String clickAgree = "click_agree";
    public static final String clickDisagree = "click_disagree";
    public static final String clickDisagreeSecond = "click_disagree_second";
    public static final String confirmShow = "confirm_show";
    public static final String clickReturnPrivacy = "click_return_privacy";
    public static final String clickStillDisagree = "click_still_disagree";
    public static final String toastShow = "toast_show";
}
