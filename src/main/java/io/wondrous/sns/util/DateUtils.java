/*
 * isToday and isPreviousDay both reduce to getDaysDifference. It moves each date to its local
 * midnight with startOfDay, then divides the gap by one day's length in milliseconds.
 */
package io.wondrous.sns.util;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Calendar-day comparisons of dates, in the device's time zone.
 */
public final class DateUtils {

    private DateUtils() {
    }

    public static boolean isToday(Date date) {
        // Compares with the current time, so any time earlier or later today gives 0 and any time
        // tomorrow gives -1.
        return getDaysDifference(new Date(), date) == 0;
    }

    /**
     * Whether {@code date} falls on the calendar day before {@code currentDate}.
     */
    public static boolean isPreviousDay(Date date, Date currentDate) {
        // Example: currentDate on the 10th at 00:05 and date on the 9th at 23:55 are only ten
        // minutes apart, but the midnights differ by one day, so this is true.
        return getDaysDifference(currentDate, date) == 1;
    }

    /**
     * The number of calendar days from {@code to} to {@code from}: positive when {@code from} is later.
     */
    public static int getDaysDifference(Date from, Date to) {
        long millis = startOfDay(from) - startOfDay(to);
        // Rounded, so a day made shorter or longer by a daylight-saving change still counts as one.
        return (int) Math.round(millis / (double) TimeUnit.DAYS.toMillis(1));
    }

    private static long startOfDay(Date date) {
        // Calendar.getInstance uses the default time zone, so the midnight found depends on the
        // device's zone setting.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
