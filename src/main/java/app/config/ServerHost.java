/*
 * Resolves which server host API URLs point at and gives it a readable label. buildUrl joins the
 * scheme, host and path. getHost picks the host from the environment field or, when that is null,
 * from the sandbox feature flag. getEnvName maps the chosen host back to a label.
 */
package app.config;

import android.text.TextUtils;

import sdk.internal.game.lib.impl.core.main.config.FeatureFlags;

/**
 * Picks the API host. With no explicit environment, the sandbox feature flag chooses between the
 * sandbox and release hosts. The system property lg.sdk.host, when set (e.g. http://127.0.0.1:8080),
 * replaces scheme and host; it is unset in a release.
 */
public final class ServerHost {
    private static final String httpsScheme = "https://";
    private static final String httpScheme = "http://";
    private static final String releaseHost = "sdk-host.example";
    private static final String sandboxHost = "sandbox.sdk-host.example";
    private static final String boeHost = "boe.sdk-host.example";
    public static final String previewHost = "preview.sdk-host.example";
    private static Environment environment;

    public static String buildUrl(String path) {
        return System.getProperty("lg.sdk.host", httpsScheme + getHost()) + path;
    }

    public static String getHost() {
        if (environment == null) {
            if (!FeatureFlags.BehaviourCheckSwitch.isSandbox()) {
                return releaseHost;
            }
            return sandboxHost;
        }
        switch (environment) {
            case SEND_BOX:
                return sandboxHost;
            case BOE:
                return boeHost;
            case PREVIEW_ONLINE:
                return previewHost;
            case ONLINE:
            default:
                return releaseHost;
        }
    }

    /**
     * The label comes from getHost, not from lg.sdk.host, so with the override property set it
     * still names the flag- or environment-chosen host.
     */
    public static String getEnvName() {
        String host = getHost();
        if (TextUtils.isEmpty(host)) {
            return "unknown";
        }
        if (boeHost.equals(host)) {
            return "BOE";
        } else if (sandboxHost.equals(host)) {
            return "SANDBOX";
        } else if (previewHost.equals(host)) {
            return "PREVIEW";
        } else if (releaseHost.equals(host)) {
            return "RELEASE";
        } else {
            return host;
        }
    }


    /**
     * Always the release host over https, whatever the environment, flag or override property.
     */
    public static String getBaseUrl() {
        return httpsScheme + releaseHost;
    }


    enum Environment {
        ONLINE,
        PREVIEW_ONLINE,
        BOE,
        SEND_BOX,
    }

}
