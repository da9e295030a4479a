package game.ad.client;

/**
 * SDK配置信息封装类，包含了编译时生成的一些信息。
 */
public final class SdkInfo {

    /**
     * 包名
     */
    public static final String PACKAGE_NAME = "com.playgame.buyout.chapterad";

    /**
     * 是否Debug版本
     */
    public static final boolean DEBUG = false;
    /**
     * Build Type
     */
    public static final String BUILD_TYPE = "release";

    /**
     * Product flavor
     */
    public static final String FLAVOR = "";

    /**
     * 版本名
     */
    public static final String VERSION_NAME = "1.4.4.0";

    /**
     * 版本号
     */
    public static final int VERSION_CODE = 1440;
}
