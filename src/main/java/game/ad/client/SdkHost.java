/*
 * Carries host settings into AdServiceImpl.init. AdManager.init fills it through the Builder with
 * the context, its package name, the version name and code, the orientation and the logger. It
 * never sets the channel, so getChannel returns null there. The timeout tasks read the host back
 * through the engine's sdkHost field in order to log.
 */
package game.ad.client;

import android.content.Context;

/**
 * Mutable holder for the host settings handed to AdServiceImpl at init. Strings left unset stay null
 * and ints left unset stay 0.
 */
public class SdkHost {

    private static final String TAG = "a";

    private Context context;
    private String packageName;
    private String channel;
    private int gameVersionCode;
    private StringResultListener logger;
    private String gameVersionName;
    private int orientation;


    public Context getContext() {
        return context;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getChannel() {
        return channel;
    }

    public int getGameVersionCode() {
        return gameVersionCode;
    }

    public String getGameVersionName() {
        return gameVersionName;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setGameVersionCode(int gameVersionCode) {
        this.gameVersionCode = gameVersionCode;
    }

    public void setGameVersionName(String gameVersionName) {
        this.gameVersionName = gameVersionName;
    }

    /**
     * Drops messages when no logger was set, unlike AdManager.logInfo, which falls back to the
     * Android log. The timeout tasks log through this method.
     */
    public void log(String message) {
        if (null != this.logger) {
            this.logger.onStringResult(message);
        }
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setLogger(StringResultListener logger) {
        this.logger = logger;
    }


    /**
     * Each with method stores one value and returns the same builder so that calls chain. Nothing
     * is validated, and build may be called repeatedly, each time giving a new SdkHost.
     */
    public final static class Builder {

        private Context context;
        private String packageName;
        private String channel;
        private int gameVersionCode;
        private String gameVersionName;
        private int orientation;
        private StringResultListener logger;

        public Builder withContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder withChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder withGameVersionName(String gameVersionName) {
            this.gameVersionName = gameVersionName;
            return this;
        }

        public Builder withPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder withOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder withGameVersionCode(int gameVersionCode) {
            this.gameVersionCode = gameVersionCode;
            return this;
        }

        public Builder withLogger(StringResultListener logger) {
            this.logger = logger;
            return this;
        }


        /**
         * Copies every field into a fresh SdkHost through its setters, so later builder changes do
         * not reach a host already built, though the Context and logger objects themselves are
         * shared.
         */
        public SdkHost build() {
            SdkHost host = new SdkHost();
            host.setContext(this.context);
            host.setChannel(this.channel);
            host.setPackageName(this.packageName);
            host.setGameVersionCode(this.gameVersionCode);
            host.setGameVersionName(this.gameVersionName);
            host.setOrientation(this.orientation);
            host.setLogger(logger);
            return host;
        }

    }
}
