/*
 * Runs the SDK's core setup once, from a single synchronized entry point, in a fixed order, and
 * then marks it done so that later calls return without effect. The application context is stored
 * first. Feature flags and logging come next, then stored SDK info, storage dirs and the
 * environment. Only after those come the network client and analytics, and each of them is given
 * the platform parameters as common request or event fields.
 */
package sdk.init;

import android.content.Context;

import com.ss.union.game.sdk.core.base.checker.ConfigChecker;

import sdk.internal.game.lib.impl.common.module.CommonModule;
import sdk.internal.game.lib.impl.common.net.NetClient;
import sdk.internal.game.lib.impl.common.util.AppContext;
import sdk.internal.game.lib.impl.common.util.AppInfo;
import sdk.internal.game.lib.impl.common.util.FileStorage;
import sdk.internal.game.lib.impl.common.util.SdkLifecycle;
import sdk.internal.game.lib.impl.common.util.log.Logger;
import app.debug.behaviour.BehaviourCheck;
import sdk.internal.game.lib.impl.core.main.config.FeatureFlags;
import sdk.internal.game.lib.impl.core.main.config.SdkInfo;
import sdk.meta.PlatformParams;
import sdk.meta.SdkEngine;
import sdk.meta.DanJuanEnv;
import sdk.internal.game.lib.impl.core.main.event.Analytics;
import sdk.internal.game.lib.impl.core.main.event.EventParams;

import java.util.Iterator;
import java.util.Map;

public class SdkInitializer {
    /**
     * Set only at the end of initialize, so a call that throws part way leaves it false and a
     * later call reruns every step. Being volatile lets threads read it outside the lock.
     */
    private static volatile boolean initialized;

    public static synchronized void initialize(Context context) {
        // A null context or a repeat call does nothing. The guard is checked while holding the
        // class lock, so two threads cannot both run the steps.
        if (!initialized && context != null) {
            // The application context replaces whatever context was passed, so the stored
            // reference is not tied to an activity's lifetime.
            context = context.getApplicationContext();
            AppContext.set(context);
            FeatureFlags.init();
            // Depends on FeatureFlags.init on the line before, since debug logging is switched on
            // in sandbox or debug mode.
            Logger.setDebug(FeatureFlags.BehaviourCheckSwitch.isSandbox() || FeatureFlags.BehaviourCheckSwitch.isDebug());
            // Example: version name 1.2.0 and SDK version code 100 give the tag "1.2.0-100".
            Logger.tag = AppInfo.getVersionName() + "-" + app.config.SdkInfo.sdkVersionCode;
            SdkInfo.load();
            new ConfigChecker().start(false);
            SdkLifecycle.init(context);
            FileStorage.setDirs(".LGSDK/", ".sys/");
            DanJuanEnv.init(context);
            SdkEngine.loadEngine(context);
            // The network client is initialized here, before DanJuanEnv.reportDanJuanRequest below.
            initNetClient(context);
            // Tracking is set up after the network client and before the remaining steps run.
            initTracking(context);
            DanJuanEnv.reportDanJuanRequest();
            CommonModule.init(context);
            BehaviourCheck.enable();
            // Reached only if every step above returned normally.
            initialized = true;
        }
    }

    private static void initNetClient(Context context) {
        NetClient.init(context, SdkInfo.getSdkKey());
        Map params = PlatformParams.buildParams();
        // A null or empty map adds nothing, and null entries are skipped; each key and value is
        // cast to String before being added.
        if (params != null && params.size() > 0) {
            Iterator iterator = params.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                if (entry != null) {
                    NetClient.addCommonParam((String)entry.getKey(), (String)entry.getValue());
                }
            }
        }

    }

    /**
     * Mirrors initNetClient, but copies the platform parameters into the event parameters instead.
     */
    private static void initTracking(Context context) {
        Analytics.init(context, null);
        // buildParams is called again here, so this map is separate from the one used in
        // initNetClient.
        Map params = PlatformParams.buildParams();
        if (params != null && params.size() > 0) {
            Iterator iterator = params.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                if (entry != null) {
                    EventParams.put((String)entry.getKey(), (String)entry.getValue());
                }
            }
        }

    }
}
