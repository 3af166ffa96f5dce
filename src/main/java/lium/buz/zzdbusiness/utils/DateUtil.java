/*
 * Turns second-based timestamps into text, either with a given pattern or as chat-style time
 * relative to the start of today in the default time zone.
 */
package lium.buz.zzdbusiness.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats server timestamps, which are seconds since the epoch.
 */
public class DateUtil {

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String getDateToString(long seconds, String pattern) {
        // Seconds are multiplied by 1000 for Date, and a new SimpleDateFormat is made on each
        // call, so callers never share a formatter.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000));
    }

    /**
     * Chat time: the pattern alone for today, the weekday before it within the last week, and
     * the date before it for anything older. E.g. "14:05", "星期二 14:05", "2019-05-01 14:05".
     */
    public static String getDateWeekToString(long seconds, String pattern) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(seconds * 1000);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        String text = getDateToString(seconds, pattern);
        // A time later than now also counts as today.
        if (!time.before(today)) {
            return text;
        }
        // Moving midnight back six days makes the window today plus the six days before it; e.g.
        // on a Thursday, anything from the previous Friday 00:00 onward gets a weekday.
        today.add(Calendar.DAY_OF_MONTH, -6);
        if (!time.before(today)) {
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
            // WEEK_DAYS from its Sunday entry.
            return WEEK_DAYS[time.get(Calendar.DAY_OF_WEEK) - 1] + " " + text;
        }
        return getDateToString(seconds, "yyyy-MM-dd") + " " + text;
    }
}
