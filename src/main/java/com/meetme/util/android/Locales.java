/*
 * Reads the default locale's country code to choose metric or imperial units, and converts
 * kilometres to whole miles for display.
 */
package com.meetme.util.android;

import java.util.Locale;

/**
 * Hand maintained list of the countries that don't use the metric system.
 */
public class Locales {

    public static boolean isMetric() {
        String country = Locale.getDefault().getCountry();
        if (("LR".equalsIgnoreCase(country)) ||
                ("MM".equalsIgnoreCase(country))         ||
                ("US".equalsIgnoreCase(country))) {
            return false;
        }
        return true;
    }

    public static boolean prefersDistanceInKm() {
        // Britain counts as metric above but is still shown distances in miles.
        return isMetric() && !"GB".equalsIgnoreCase(Locale.getDefault().getCountry());
    }

    public static int getMiles(float kilometers) {
        // 0.5 km gives 0.31, rounded to 0 and then raised to 1, so the result is never below 1.
        return (int)Math.max(1, Math.round(kilometers * 0.621371));
    }

}
