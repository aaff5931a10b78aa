package ui.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import hirondelle.date4j.DateTime;

/**
 * Times as seconds since 1970 (the server's datelines) or as date4j DateTimes in the device's
 * time zone, and the texts shown for them.
 */
public class DateUtils {
    /**
     * Kept only for the instance method getCurrentYear; everything else is static.
     */
    private static final DateUtils INSTANCE = new DateUtils();

    public static DateUtils getInstance() {
        return INSTANCE;
    }

    public int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    private static TimeZone tz() {
        return TimeZone.getDefault();
    }

    /** Now, in milliseconds. */
    public static long now() {
        return System.currentTimeMillis();
    }

    /** Now, in seconds. */
    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    public static long getNowSeconds() {
        return currentTimeSeconds();
    }

    public static long currentTimestamp() {
        return currentTimeSeconds();
    }

    /** The start of the local day holding the given second, in seconds. */
    public static long toDayStart(long seconds) {
        // Uses the device time zone, so the same second can fall on different days on devices in
        // different zones.
        return fromSeconds(seconds).getStartOfDay().getMilliseconds(tz()) / 1000;
    }

    public static DateTime fromSeconds(long seconds) {
        // seconds * 1000 is computed in long, so it does not overflow.
        return DateTime.forInstant(seconds * 1000, tz());
    }

    public static DateTime fromTimestamp(long seconds) {
        return fromSeconds(seconds);
    }

    public static DateTime toDateTime(long seconds) {
        return fromSeconds(seconds);
    }

    public static DateTime getDateTime(long seconds) {
        return fromSeconds(seconds);
    }

    public static DateTime today() {
        return DateTime.today(tz());
    }

    /** The DateTime in seconds (a date alone counts from its start of day). */
    public static int toTimestamp(DateTime dateTime) {
        // The int result holds seconds only up to 2147483647; later times wrap.
        return (int) (dateTime.getMilliseconds(tz()) / 1000);
    }

    /** The due date is a whole day: the start of the given day. */
    public static DateTime toDueDate(DateTime dateTime) {
        return dateTime.getStartOfDay();
    }

    /** Days from 1970-01-01 to the given day. */
    public static int toDays(DateTime dateTime) {
        // 1970-01-02 gives 1; only the date parts count.
        return DateTime.forDateOnly(1970, 1, 1).numDaysFrom(dateTime);
    }

    /** Formats a dateline in seconds with a SimpleDateFormat pattern. */
    public static String format(String pattern, long seconds) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. It
        // uses the device locale and time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000));
    }

    public static String formatDate(long seconds) {
        return format("yyyy-MM-dd HH:mm", seconds);
    }

    /** A date alone gives "YYYY-MM-DD", a date with time also "hh:mm". */
    public static String formatDate(DateTime dateTime) {
        // In date4j patterns, hh is the 24-hour hour and DD is the day of month.
        return dateTime.hasHourMinuteSecond() ? dateTime.format("YYYY-MM-DD hh:mm") : dateTime.format("YYYY-MM-DD");
    }

    public static String formatShortTime(DateTime dateTime) {
        return dateTime.format("MM-DD hh:mm");
    }

    public static String formatTime(long seconds) {
        return toFriendly(fromSeconds(seconds));
    }

    /** Just now, minutes or hours ago, else the day (with the year when it is not this year). */
    public static String toFriendly(DateTime dateTime) {
        // Future times give a negative diff and show as "刚刚". 150 s gives "2分钟前" and 5400 s gives
        // "1小时前"; from 86400 s on, the date is shown.
        long diff = currentTimeSeconds() - dateTime.getMilliseconds(tz()) / 1000;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            return diff / 3600 + "小时前";
        }
        // The year is compared in the device time zone.
        return dateTime.getYear().equals(today().getYear()) ? dateTime.format("MM-DD") : dateTime.format("YYYY-MM-DD");
    }
}
