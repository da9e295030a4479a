/*
 * Builds the absolute URLs for the SDK's server endpoints and groups them by purpose into nested
 * holder classes for config, device, identity validation, init and privacy calls. Each URL is
 * built once, when its class is initialised, by passing a path to ServerHost.buildUrl. The host
 * chosen at that moment therefore stays fixed for the life of the process.
 */
package app.config;

public final class ApiPaths {
    /**
     * Resolved when ApiPaths itself is loaded; each nested class resolves its own URLs separately,
     * on first access to that class.
     */
    public static final String CONFIG_PATH = ServerHost.buildUrl("/game_sdk/config");

    public static final class DevicePaths {
        public static final String deviceInfoPath = ServerHost.buildUrl("/game_sdk/light_game/privacy/device/info");
        public static final String deviceClosePath = ServerHost.buildUrl("/game_sdk/light_game/device/close");
    }

    public static final class IdentifyPaths {
        public static final String
                identifyValidatePath = ServerHost.buildUrl("/game_sdk/light_game/identify_validate");
        public static final String
                identifyValidateInfoDevicePath = ServerHost.buildUrl("/game_sdk/light_game/identify_validate_info/device");
        public static final String
                identifyValidateDevicePath = ServerHost.buildUrl("/game_sdk/light_game/identify_validate/device");
        public static final String antiAddictionInfoPath = ServerHost.buildUrl("/game_sdk/light_game/anti_addiction_info");
    }

    public static final class InitPaths {
        public static final String appIdPath = ServerHost.buildUrl("/game_sdk/light_game_init_param");
        public static final String deviceUserPath = ServerHost.buildUrl("/game_sdk/light_game/device_user");
    }

    public static final class PrivacyPaths {
        public static final String privacyPath = ServerHost.buildUrl("/game_sdk/light_game/privacy");
    }
}
