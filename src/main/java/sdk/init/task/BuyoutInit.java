package sdk.init.task;

import android.content.Context;

import sdk.buyout.license.check.BuyoutVerifier;
import sdk.internal.game.lib.impl.common.util.AppContext;
import sdk.internal.game.lib.impl.common.util.log.Logger;
import sdk.internal.game.lib.impl.common.util.reflect.ReflectionException;
import sdk.internal.game.lib.impl.common.util.reflect.Reflector;
import sdk.internal.game.lib.impl.common.util.task.InitTask;

/**
 * Both steps are optional. Their failures are only logged, and the task always finishes.
 */
public class BuyoutInit extends InitTask {
    @Override
    public void execute() {
        Context context = AppContext.get();
        try {
            Reflector.on("com.ss.union.game.sdk.v.buyout.VGameBuyout").call("simpleInitBuyoutSDK", new Object[]{context});
        } catch (ReflectionException e) {
            Logger.log("No Buyout component is connected...");
            e.printStackTrace();
        }

        try {
            BuyoutVerifier.verify(context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.finish();
    }

    @Override
    public String toString() {
        return "BuyoutInit";
    }
}
