/*
 * Sends the detect request for the current init parameters and hands the outcome to a
 * DetectListener through DetectRequestCallback. A single lazily created instance is reached
 * through getInstance, and nothing is sent when the behaviour-check feature flag is off.
 */
package com.ss.union.game.sdk.core.debug.check.request;

import com.ss.union.game.sdk.core.debug.check.request.model.DetectResponse;

import sdk.internal.game.lib.impl.common.net.NetClient;
import sdk.internal.game.lib.impl.core.main.config.FeatureFlags;
import sdk.internal.game.lib.impl.core.main.config.SdkInfo;
import app.config.ServerHost;

public class DetectClient {
    public static final String DETECT_PATH = ServerHost.buildUrl("/game_sdk/light_game/detect");
    /**
     * The holder class is initialised on the first getInstance call, which creates the instance
     * lazily and only once.
     */
    private static class SingletonHolder{
        static DetectClient INSTANCE = new DetectClient();
    }

    public static DetectClient getInstance(){
        return SingletonHolder.INSTANCE;
    }

    private DetectClient(){ }

    private boolean isEnabled(){
        return FeatureFlags.BehaviourCheckSwitch.isEnabled();
    }

    public void requestDetect(DetectListener<DetectResponse> listener){

        // When disabled, the listener receives neither callback.
        if (!isEnabled()) return;


        try {
            NetClient.post(DETECT_PATH)
                    .param("init_param", SdkInfo.getInitParams())
                    .param("ad_rit", "{}")
                    .param("detect_items", "[]")
                    .execute(new DetectRequestCallback(this, listener));
        } catch (Exception e) {
            // Only exceptions thrown while building or dispatching the request land here, reported
            // with code -202; server failures arrive through DetectRequestCallback.onFailure
            // instead.
            listener.onError(-202, e.getMessage());
        }
    }
}
