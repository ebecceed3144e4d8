/*
 * Formats counts as short labels such as "1.5K" or "2M". Each overload fills in defaults: one
 * fraction digit and RoundingMode.DOWN. All of them end in the four-argument method, which picks a
 * divisor and a suffix from the size of the number.
 */
package com.meetme.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public final class TextHelper {

    public static final long TEN_THOUSAND = 10000L;
    public static final long ONE_HUNDRED_THOUSAND = 100000L;
    public static final long ONE_MILLION = 1000000L;
    public static final long TEN_MILLION = 10000000L;
    public static final long ONE_HUNDRED_MILLION = 100000000L;
    public static final long ONE_BILLION = 1000000000L;
    public static final long ONE_THOUSAND = 1000L;

    @Deprecated
    public static String numberToSuffix(int number) {
        // Widens the int to long, so the output matches the long overload.
        return numberToSuffix((long) number);
    }

    public static String numberToSuffix(long number) {
        return numberToSuffix(number, 1, RoundingMode.DOWN);
    }

    public static String numberToSuffix(long number, int maxFractionDigits) {
        return numberToSuffix(number, maxFractionDigits, RoundingMode.DOWN);
    }

    /**
     * Values below 1000 are returned unformatted, and this includes every negative number, so
     * -5000 gives "-5000". For example, 999999 gives "999.9K" because DOWN rounding never rounds
     * up to "1000K", and 1550000 gives "1.5M". The default locale's NumberFormat supplies the
     * decimal separator.
     */
    public static String numberToSuffix(long number, int maxFractionDigits, RoundingMode
            roundingMode) {
        final double result;
        final String suffix;
        final NumberFormat format = DecimalFormat.getInstance();
        format.setMaximumFractionDigits(maxFractionDigits);
        format.setRoundingMode(roundingMode);

        if (number < ONE_THOUSAND) {
            return String.valueOf(number);
        } else if (number < ONE_MILLION) {
            result = 1e3;
            suffix = "K";
        } else if (number < ONE_BILLION) {
            result = 1e6;
            suffix = "M";
        } else {
            result = 1e9;
            suffix = "B";
        }
        return format.format(number / result) + suffix;
    }

}
