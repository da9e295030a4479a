/*
 * String constants used as event names and values when reporting permission prompts. They cover
 * the system, location, file and device authorization steps, plus keys for how the permission
 * dialogs were shown and clicked.
 */
package sdk.init.event;

/**
 * Event name and value keys for permission events. The stateGranted, stateDenied and stateNotAsked
 * values are the strings "1", "2" and "3".
 */
public class PermissionEventKeys {
    public static final String systemAuthority = "system_authority";
    public static final String locationAuthorize = "location_authorize";
    public static final String fileAuthorize = "file_authorize";
    public static final String deviceAuthorize = "device_authorize";
    public static final String stateGranted = "1";
    public static final String stateDenied = "2";
    public static final String stateNotAsked = "3";
    /**
     * Differs from deviceAuthorize only in its suffix, so the two must not be swapped when
     * logging.
     */
    public static final String deviceAuthority = "device_authority";
    /**
     * The keys from here down name dialog outcomes: shown, allowed, first and second forbid
     * clicks, never show again, and going to settings.
     */
    public static final String forbidShow = "forbid_show";
    public static final String clickAllow = "click_allow";
    public static final String clickForbidOne = "click_forbid_one";
    public static final String forbidNeverShow = "forbid_never_show";
    public static final String clickToSetup = "click_to_setup";
    public static final String clickForbidTwo = "click_forbid_two";
}
