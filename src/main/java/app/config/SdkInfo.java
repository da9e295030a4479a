/*
 * Compile-time constants that describe this SDK build: its name, its numeric and dotted version,
 * and the versions of the companion components and plugin it is paired with.
 */
package app.config;

public class SdkInfo {
    public static final String sdkName = "lg_sdk";
    /**
     * DebugServiceImpl.getSdkVersion returns this value as a string.
     */
    public static final int sdkVersionCode = 1451;
    public static final String sdkVersionName = "1.4.5.1";
    public static final String coreVersion = "6.10.1";
    public static final String bridgeVersion = "1.4.4";
    public static final String unusedFirst = "null";
    public static final String unusedSecond = "null";
    public static final String unusedThird = "null";
    public static final String pluginVersion = "0.0.1.4";
    public static final String pluginMinVersion = "0.0.1.3";
    public static final String previewVersion = "1.1.1-alpha.0";
}
