/*
 * init registers one private Tracker on the Application. Tracker then updates the activity list
 * and forwards each event to a snapshot of the registered callbacks. getTopActivity reads that
 * list from its end, skipping finishing activities, and onExit finishes them all. Each list has
 * its own lock, and loops run over copies, so callbacks may register or unregister during an
 * event.
 */
package sdk.internal.game.lib.impl.common.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the game's live activities (the top one is the last created, started or resumed) and
 * hands lifecycle events on to the callbacks registered here.
 */
public class SdkLifecycle {
    /**
     * Ordered oldest to newest by last create, start or resume, with the top at the end. Each
     * activity appears at most once, since moveToTop removes it before adding.
     */
    private static final List<Activity> activities = new ArrayList<>();
    private static final List<Application.ActivityLifecycleCallbacks> callbacks = new ArrayList<>();
    /**
     * Only read and written inside the synchronized init, so repeated calls don't register a
     * second Tracker.
     */
    private static boolean initialized;

    /**
     * Registers the tracker on the application once.
     */
    public static synchronized void init(Context context) {
        // A null context does not set the flag, so a later call with a real context still
        // registers.
        if (initialized || context == null) {
            return;
        }
        // The cast relies on getApplicationContext returning the Application.
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Tracker());
        initialized = true;
    }

    public static Activity getTopActivity() {
        synchronized (activities) {
            // Walks from newest to oldest; e.g. [A, B] with B finishing returns A, and an empty
            // list or one where all are finishing returns null.
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i);
                if (!activity.isFinishing()) {
                    return activity;
                }
            }
        }
        return null;
    }

    public static void registerCallbacks(Application.ActivityLifecycleCallbacks callback) {
        synchronized (callbacks) {
            // Null and duplicates are ignored, so a callback registered twice still gets each
            // event once.
            if (callback != null && !callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    public static void unregisterCallbacks(Application.ActivityLifecycleCallbacks callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    /**
     * Exit hook run before the process is killed: finishes every live activity.
     */
    public static void onExit() {
        List<Activity> copy;
        synchronized (activities) {
            // The copy lets finish run outside the lock, so removals by later destroy events don't
            // touch the list being walked.
            copy = new ArrayList<>(activities);
        }
        for (Activity activity : copy) {
            activity.finish();
        }
    }

    private static void moveToTop(Activity activity) {
        synchronized (activities) {
            // Remove then add moves an entry already present to the end instead of adding it a
            // second time.
            activities.remove(activity);
            activities.add(activity);
        }
    }

    private static List<Application.ActivityLifecycleCallbacks> callbackList() {
        synchronized (callbacks) {
            // A snapshot taken under the lock; dispatch loops run over it, not over the live list.
            return new ArrayList<>(callbacks);
        }
    }

    /**
     * Empty ActivityLifecycleCallbacks; subclasses override the events they need.
     */
    public static class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     * Paused, stopped and save-state events leave the order alone, so a paused activity stays on
     * top until another is created, started or resumed.
     */
    private static class Tracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // The list is updated before forwarding, so callbacks already see this activity as the
            // top one.
            moveToTop(activity);
            for (Application.ActivityLifecycleCallbacks callback : callbackList()) {
                callback.onActivityCreated(activity, savedInstanceState);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            moveToTop(activity);
            for (Application.ActivityLifecycleCallbacks callback : callbackList()) {
                callback.onActivityStarted(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            moveToTop(activity);
            for (Application.ActivityLifecycleCallbacks callback : callbackList()) {
                callback.onActivityResumed(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (Application.ActivityLifecycleCallbacks callback : callbackList()) {
                callback.onActivityPaused(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            for (Application.ActivityLifecycleCallbacks callback : callbackList()) {
                callback.onActivityStopped(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            for (Application.ActivityLifecycleCallbacks callback : callbackList()) {
                callback.onActivitySaveInstanceState(activity, outState);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Removed before forwarding, so while destroy callbacks run, getTopActivity no longer
            // returns this activity.
            synchronized (activities) {
                activities.remove(activity);
            }
            for (Application.ActivityLifecycleCallbacks callback : callbackList()) {
                callback.onActivityDestroyed(activity);
            }
        }
    }
}
