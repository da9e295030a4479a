/*
 * Declares the real-name and anti-addiction entry points: a device query answered to its own
 * callback, the verification page, and setters for two global callbacks.
 */
package com.ss.union.game.sdk.core.realName;

import android.app.Activity;

import com.ss.union.game.sdk.core.antiAddiction.callback.LGAntiAddictionGlobalCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

/**
 * 实名认证与防沉迷对外接口
 */
public interface LGRealNameManager {

    /**
     * 查询当前设备的实名状态，结果只回给传入的 callback
     */
    void checkDeviceRealName(LGRealNameCallback callback);

    /**
     * 打开实名认证页，结果回给全局实名回调
     */
    void realNameAuth(Activity activity);

    void setAntiAddictionGlobalCallback(LGAntiAddictionGlobalCallback callback);

    void setGlobalRealNameAuthCallback(LGRealNameCallback callback);
}
