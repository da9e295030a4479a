/*
 * Init task that starts an optional ad component by calling its static init through reflection,
 * logging before and after, and finishes whatever happens.
 */
package sdk.init.task;

import android.content.Context;
import android.util.Log;

import sdk.internal.game.lib.impl.common.util.AppContext;
import sdk.internal.game.lib.impl.common.util.log.Logger;
import common.utils.reflect.ReflectHelper;
import sdk.internal.game.lib.impl.common.util.task.InitTask;

public class VadInit extends InitTask {
    @Override
    public void execute() {
        Context context = AppContext.getContext();

        try {
            Logger.log("init VAd start");
            ReflectHelper.forClass("com.ss.union.game.sdk.v.ad.VGameAd").call("init", new Object[]{context});
            Logger.log("init VAd end");
        } catch (Throwable e) {
            Logger.log("init VAd exception " + Log.getStackTraceString(e));
        }

        this.finish();
    }

    @Override
    public String toString() {
        return "VADInit";
    }
}
