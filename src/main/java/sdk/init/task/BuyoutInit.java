/*
 * Init task that tries to start an optional buyout component by reflection, then verifies the
 * package name, and finishes whatever the outcome of either step.
 */
package sdk.init.task;

import android.content.Context;

import sdk.buyout.license.check.BuyoutVerifier;
import sdk.internal.game.lib.impl.common.util.AppContext;
import sdk.internal.game.lib.impl.common.util.log.Logger;
import common.utils.reflect.ReflectException;
import common.utils.reflect.ReflectHelper;
import sdk.internal.game.lib.impl.common.util.task.InitTask;

public class BuyoutInit extends InitTask {
    @Override
    public void execute() {
        Context context = AppContext.getContext();
        try {
            ReflectHelper.forClass("com.ss.union.game.sdk.v.buyout.VGameBuyout").call("simpleInitBuyoutSDK", new Object[]{context});
        } catch (ReflectException e) {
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
