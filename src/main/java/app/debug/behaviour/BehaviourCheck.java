/*
 * Coordinates the behaviour-check debug overlay. enable acts only when the feature flag is on, and
 * at most once: it initialises BehaviorChecker and posts BehaviourCheckInitTask to the main
 * thread. That task records the blocked classes and waits for a usable foreground activity,
 * retrying each second, before ForegroundActivityListener shows the floating window. The lifecycle
 * callback that adds the window to later activities shares isBlockedClass and createFloatView.
 */
package app.debug.behaviour;

import android.app.Activity;

import sdk.behavior.BehaviorChecker;
import behaviour.check.BehaviourCheckProvider;
import sdk.game.lib.base.module.feature.support.debug.behaviour.check.callback.BehaviourCheckCallback;
import sdk.internal.game.lib.impl.core.main.config.FeatureFlags;

import sdk.common.utils.ThreadUtils;
import sdk.internal.game.lib.impl.common.util.SdkLifecycle;

import com.ss.union.game.sdk.common.ui.floatview.FloatWindow;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.BCSplitFragment;

import java.util.ArrayList;
import java.util.List;

public class BehaviourCheck {
    public static final String TAG = "LGBehaviourCheck";

    private static List<String> blockedClasses = new ArrayList<>();

    private static void addBlockedClass(String className) {
        if (blockedClasses.contains(className)) {
            return;
        }
        blockedClasses.add(className);
    }


    /**
     * Set under enable's lock before init runs, so repeated or concurrent enable calls initialise
     * only once; nothing resets it.
     */
    private static volatile boolean initialized = false;

    public static synchronized void enable() {
        if (FeatureFlags.BehaviourCheckSwitch.isEnabled()) {
            if (initialized) {
                return;
            }
            initialized = true;
            BehaviorChecker.init();
            ThreadUtils.runOnMainThread(new BehaviourCheckInitTask());
        }
    }

    static void registerBlockedClasses() {
        // 闪屏就不显示了
        addBlockedClass("com.ss.union.game.sdk.core.splashEffect");
        showWhenReady(new ForegroundActivityListener());
    }

    interface ActivityListener {
        void onActivityReady(Activity activity);
    }

    /**
     * With no top activity, or a blocked one, this reschedules itself through DelayedCheckTask
     * after 1000 ms and repeats until a suitable activity appears, with no retry limit.
     */
    static void showWhenReady(ActivityListener listener) {
        Activity foreground = SdkLifecycle.getTopActivity();
        if (foreground == null || isBlockedClass(foreground.getComponentName().getClassName())) {
            ThreadUtils.postDelayed(new DelayedCheckTask(listener), 1000);
            return;
        }
        listener.onActivityReady(foreground);
    }

    static FloatWindow createFloatView(Activity activity, int x, int y) {
        FloatWindow view = new FloatWindow(activity, BCSplitFragment.class);
        return view.setX(x).setY(y);
    }


    /**
     * Matches by substring, so an entry that is a package prefix blocks every class under it; e.g.
     * com.ss.union.game.sdk.core.splashEffect.SplashActivity is blocked.
     */
    static boolean isBlockedClass(String clazz) {
        for (int i = 0; i < blockedClasses.size(); i++) {
            if (clazz.contains(blockedClasses.get(i))) {
                return true;
            }
        }
        return false;
    }

    public static BehaviourCheckCallback getDetectionTool() {
        return BehaviourCheckProvider.getInstance();
    }
}
