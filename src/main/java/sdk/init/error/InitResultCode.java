/*
 * Fixed result codes for initialization outcomes, running from -1 down to -5, each paired with a
 * user-facing message string so that a caller can match on the int and show the matching text.
 */
package sdk.init.error;

public class InitResultCode {
    public static final int noNetworkCode = -1;
    public static final String noNetworkMessage = "当前无网络，请检测联网状态";
    public static final int inProgressCode = -2;
    public static final String inProgressMessage = "正在初始化过程中，请稍后再试";
    public static final int alreadyInitCode = -3;
    public static final String alreadyInitMessage = "已经初始化成功，请勿重复调用";
    public static final int invalidParamCode = -4;
    public static final String invalidParamMessage = "初始化参数错误";
    public static final int initExceptionCode = -5;
    public static final String initExceptionMessage = "初始化发生异常";
}
