/*
 * Calendar arithmetic on the device's default time zone and locale, with null and future dates
 * clamped to 0.
 */
package com.meetme.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers.
 */
public final class Dates {

    private Dates() {
    }

    /**
     * @return the age in whole years today of someone born on the date, or 0 if it is null
     */
    public static int getAge(Date birthDate) {
        if (birthDate == null) return 0;
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDate);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // A birthday not yet reached this year takes one off the year difference: birth on day
        // 200, today day 150, years 30 apart gives 29.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // A birth date in the future would give a negative age, so it is clamped to 0.
        return Math.max(age, 0);
    }
}
