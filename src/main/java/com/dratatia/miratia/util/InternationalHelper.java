/*
 * Converts stored times, distances and birthdays into display strings. The birthday methods take
 * epoch milliseconds and share nextBirthday, which puts the birth month and day into the current
 * year and moves it on a year once that day has passed. getUserBirthday parses the text form but
 * returns seconds, so its result must be multiplied by 1000 before it is passed to the other
 * methods.
 */
package com.dratatia.miratia.util;

import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times, ages and distances for display; birthdays are epoch milliseconds or "MM/dd/yyyy".
 */
public class InternationalHelper {

    private static final double KM_PER_MILE = 1.609344;

    /** Time from the given epoch milliseconds until now, as "5 minutes ago". */
    public static String getTimeDifference(long time) {
        // Minute resolution means spans shorter than a minute are still phrased in minutes, not
        // seconds.
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /** Date and time of the given epoch milliseconds in the default locale. */
    public static String getTimestamp(long time) {
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(time));
    }

    /** A distance in miles, shown in kilometres when metric is set. */
    public static String getDistance(double miles, boolean metric) {
        if (metric) {
            // For example, 10 miles times 1.609344 is 16.09, shown as "16.1 km". The default
            // locale chooses the decimal separator.
            return String.format(Locale.getDefault(), "%.1f km", miles * KM_PER_MILE);
        }
        return String.format(Locale.getDefault(), "%.1f mi", miles);
    }

    /** The date of the next birthday, as "March 15". */
    public static String getNextBirthday(long birthday) {
        return new SimpleDateFormat("MMMM d", Locale.getDefault()).format(nextBirthday(birthday).getTime());
    }

    /** The age the user turns on the next birthday. */
    public static String getAgeOnNextBirthday(long birthday) {
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        // Subtracts the birth year from the year of the coming birthday. Someone born 15 March
        // 1990 and asked on 1 April 2024 has the next birthday on 15 March 2025, so the result is
        // 35.
        return String.valueOf(nextBirthday(birthday).get(Calendar.YEAR) - born.get(Calendar.YEAR));
    }

    /** The current age in years. */
    public static String getCurrentAgeShort(long birthday) {
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // The year difference drops by one while today's day of the year is still before the birth
        // day of the year. For example, someone born on day 200 is one year younger on day 150 of
        // a later year.
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return String.valueOf(age);
    }

    /** A "MM/dd/yyyy" birthday as epoch seconds; 0 when absent or unparsable. */
    public static long getUserBirthday(String birthday) {
        if (birthday == null) {
            return 0;
        }
        try {
            // Parsed as midnight in the device time zone. The parser is lenient by default, so an
            // out-of-range month such as 13 rolls into the next year instead of failing.
            return new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(birthday).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    private static Calendar nextBirthday(long birthday) {
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        Calendar today = Calendar.getInstance();
        Calendar next = Calendar.getInstance();
        // clear drops the current time of day, so the result is midnight and comparisons go by
        // date only.
        next.clear();
        next.set(today.get(Calendar.YEAR), born.get(Calendar.MONTH), born.get(Calendar.DAY_OF_MONTH));
        // Only an earlier day of the year moves the date on, so today's own birthday counts as the
        // next one. A 29 February birthday becomes 1 March in a common year through lenient
        // setting.
        if (next.get(Calendar.DAY_OF_YEAR) < today.get(Calendar.DAY_OF_YEAR)) {
            next.add(Calendar.YEAR, 1);
        }
        return next;
    }
}
