/*
 * Build-time constants for this module: version name and number, bundled component versions and
 * the supported protocol range. As compile-time constants they are inlined into classes that read
 * them, so changing a value needs those classes recompiled.
 */
package com.ss.union.game.sdk.v.core;

public final class SdkBuildInfo {
    public static final String PACKAGE_NAME = "com.ss.union.game.sdk.v.core";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int BUILD_NUMBER = 1451;
    public static final String VERSION_NAME = "1.4.5.1";
    public static final String GIT_COMMIT = "null";
    public static final String GIT_BRANCH = "null";
    public static final String CORE_SDK_VERSION = "1.4.4";
    public static final String APM_SDK_VERSION = "6.10.1";
    public static final String ABTEST_SDK_VERSION = "1.1.1-alpha.0";
    public static final String PLUGIN_CHANNEL = "null";
    public static final String PROTOCOL_VERSION = "0.0.1.4";
    public static final String MIN_PROTOCOL_VERSION = "0.0.1.3";
    public static final boolean DEBUG = false;
}
