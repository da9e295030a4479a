package sdk.internal.game.lib.impl.common.util.log;

import android.util.Log;

import com.ss.union.game.sdk.common.callback.ILogListener;

import java.util.ArrayList;
import java.util.List;

import sdk.common.utils.ThreadUtils;

/**
 * SDK log over android.util.Log. log and d print to logcat only in debug mode; logWithTag, info
 * and error always print. Every line, printed or not, is also kept in logHistory and handed to the
 * listeners, both on the main thread.
 */
public class Logger {
    public static final String TAG = "LGSDK";

    /**
     * Prefix put in front of each message; SdkInitializer sets it to the SDK version.
     */
    public static String tag = "";

    /**
     * Printed lines, oldest first, read by the debug panel and the log export.
     */
    public static final List<String> logHistory = new ArrayList<>();

    /**
     * When the 1000th line is passed, the oldest line is dropped.
     */
    private static final int MAX_HISTORY = 1000;

    private static final List<ILogListener> listeners = new ArrayList<>();

    /**
     * Volatile so a change from any thread applies to the next line printed.
     */
    private static volatile boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void addListener(ILogListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public static void removeListener(ILogListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tagName, String msg) {
        print(Log.DEBUG, tagName, msg, debug);
    }

    /**
     * The same as log: it reaches logcat only in debug mode.
     */
    public static void d(String tagName, String msg) {
        log(tagName, msg);
    }

    public static void logWithTag(String tagName, String msg) {
        print(Log.DEBUG, tagName, msg, true);
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tagName, String msg) {
        print(Log.INFO, tagName, msg, true);
    }

    public static void error(Throwable t, String msg) {
        print(Log.ERROR, TAG, msg + "\n" + Log.getStackTraceString(t), true);
    }

    private static void print(int priority, final String tagName, String msg, boolean toLogcat) {
        // The tag is read once, so logcat, the history and the listeners all see the same prefix
        // even if tag changes meanwhile.
        final String prefix = tag;
        // Example: tag "1.2" and msg "start" give "1.2 start". A null or empty tag leaves msg as
        // it is.
        String text = prefix == null || prefix.isEmpty() ? msg : prefix + " " + msg;
        if (toLogcat) {
            Log.println(priority, tagName, text);
        }
        final String line = tagName + ": " + text;
        // logHistory is changed only on the main thread, so it should be read there.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                logHistory.add(line);
                if (logHistory.size() > MAX_HISTORY) {
                    logHistory.remove(0);
                }
                List<ILogListener> copy;
                synchronized (listeners) {
                    copy = new ArrayList<>(listeners);
                }
                for (ILogListener listener : copy) {
                    // Gets the prefix captured when the line was printed, not the current tag.
                    listener.log(tagName, prefix, line);
                }
            }
        });
    }
}
