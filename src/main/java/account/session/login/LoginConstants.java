/*
 * Login methods, each constant carrying the string stored as a user's login type.
 */
package account.session.login;

/**
 * 登录相关常量
 */
public class LoginConstants {

    /**
     * 登录方式，值即 User.login_type
     */
    public enum LoginType {
        LOGIN_TYPE_GUEST("guest"),
        LOGIN_TYPE_DY("douyin"),
        LOGIN_TYPE_CLOUD_PHONE("cloud_phone");

        private final String value;

        LoginType(String value) {
            this.value = value;
        }

        /**
         * Returns that stored string, e.g. "guest" for LOGIN_TYPE_GUEST.
         */
        public String getValue() {
            return value;
        }
    }
}
