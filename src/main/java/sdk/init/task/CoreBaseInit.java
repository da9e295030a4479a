/*
 * Init task that runs SdkInitializer.initialize with the context given at construction and then
 * finishes; the initializer's guard makes repeat runs or a null context do nothing.
 */
package sdk.init.task;

import android.content.Context;

import sdk.internal.game.lib.impl.common.util.task.InitTask;
import sdk.init.SdkInitializer;

public class CoreBaseInit extends InitTask {
    private Context context;

    public CoreBaseInit(Context context) {
        this.context = context;
    }

    @Override
    public void execute() {
        SdkInitializer.initialize(this.context);
        this.finish();
    }

    @Override
    public String toString() {
        return "CoreBaseInit{}";
    }
}
