/*
 * Holds the SDK's error codes, each int followed by the Chinese message reported with it. The
 * timeout tasks pass ERROR_AD_TIMEOUT_CODE together with a literal equal to ERROR_AD_TIMEOUT_MSG
 * instead of the constant.
 */
package game.ad.client;

/**
 * 广告SDK错误码
 *
 */
public class ErrorCodes {
    public static final int ERROR_CONFIG_NULL_CODE = 162701300;
    public static final String ERROR_CONFIG_NULL_MSG = "配置信息为null，请先初始化SDK";
    public static final int ERROR_AD_LISTENER_NULL_CODE = 162701301;
    public static final String ERROR_AD_LISTENER_NULL_MSG = "请求广告时，广告监听不能为空";
    public static final int ERROR_NO_TOP_ACTIVITY_CODE = 162701302;
    public static final String ERROR_NO_TOP_ACTIVITY_MSG = "无法获取顶部Activity，请检查是否正常初始化SDK";
    public static final int ERROR_NO_PACKAGE_CODE = 162701303;
    public static final String ERROR_NO_PACKAGE_MSG = "无法获取游戏包名，请检查是否正常初始化SDK";
    public static final int ERROR_AD_CONFIG_EMPTY_CODE = 162701304;
    public static final String ERROR_AD_CONFIG_EMPTY_MSG = "广告配置为空，请检查是否正常初始化SDK";
    public static final int ERROR_GAME_NOT_LAUNCHED_CODE = 162701105;
    public static final String ERROR_GAME_NOT_LAUNCHED_MSG = "游戏无法启动摸摸鱼客户端，请检查设备是否已安装最新版摸摸鱼，摸摸鱼客户端是否为运行状态";
    /**
     * Used by the init, show, splash and banner timeout tasks.
     */
    public static final int ERROR_AD_TIMEOUT_CODE = 162701306;
    public static final String ERROR_AD_TIMEOUT_MSG = "广告请求超时";
    public static final int ERROR_NO_CONTEXT_CODE = 162701307;
    public static final String ERROR_NO_CONTEXT_MSG = "无法获取Context，请检查是否正常初始化SDK";
}
