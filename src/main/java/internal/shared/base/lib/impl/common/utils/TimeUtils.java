package internal.shared.base.lib.impl.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and comparison in the device's time zone.
 */
public class TimeUtils {

    public static String format(Date date, String pattern) {
        // Locale.US keeps the digits ASCII whatever the device language. A new formatter is made
        // per call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * The day of the time, e.g. "2024-05-01".
     */
    public static String formatMillis(long millis) {
        return format(new Date(millis), "yyyy-MM-dd");
    }

    /**
     * Date and time to the second, e.g. "2024-05-01 13:45:10".
     */
    public static String formatTime(long millis) {
        return format(new Date(millis), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Compares calendar days in the device's default time zone, so two times a minute apart across
     * midnight differ.
     */
    public static boolean isSameDay(long millis1, long millis2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(millis1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(millis2);
        // Year and day of year together identify the date.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
