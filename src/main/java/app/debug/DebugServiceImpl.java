/*
 * Implements the debug service: it plays or stops background music through the MusicPlayerManager
 * singleton and reports or shows the SDK version. The single instance lives in a holder class, so
 * class initialisation creates it lazily and thread-safely on the first getInstance call.
 */
package app.debug;

import app.config.SdkInfo;

import com.ss.union.game.sdk.core.base.debug.sdkVersion.SdkVersionFragment;
import com.ss.union.game.sdk.core.debug.IDebugService;
import com.ss.union.game.sdk.v.core.VGameCore;

public class DebugServiceImpl implements IDebugService {
    public static IDebugService getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final IDebugService instance = new DebugServiceImpl();
    }

    @Override
    public void playBackgroundMusic() {
        MusicPlayerManager.getInstance().playDefaultMusic();
    }

    @Override
    public void stopBackgroundMusic() {
        MusicPlayerManager.getInstance().stopMusic();
    }

    @Override
    public String getSdkVersion() {
        return String.valueOf(SdkInfo.sdkVersionCode);
    }

    @Override
    public void showSdkVersion() {
        // The version screen appears only after SDK init has succeeded; before that the call does
        // nothing.
        if (!VGameCore.isSdkInitSuccess()) {
            return;
        }
        SdkVersionFragment.show();
    }
}
