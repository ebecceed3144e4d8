/*
 * Integer parsing for untrusted text where any failure becomes a default rather than an exception.
 */
package com.meetme.util;

/**
 * Number parsing that falls back to a default instead of throwing.
 */
public final class Numbers {

    private Numbers() {
    }

    /**
     * @return the number in the text, or 0 if it holds none
     */
    public static int parseInt(String value) {
        if (value == null) return 0;
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42; text beyond the int range, such
            // as "3000000000", throws NumberFormatException and so gives 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * @return the number in the text, or 0 if it holds none
     */
    public static long parseLong(String value) {
        // Same parsing as the two-argument form, with 0 as the fallback.
        return parseLong(value, 0);
    }

    /**
     * @return the number in the text, or the fallback if it holds none
     */
    public static long parseLong(String value, long fallback) {
        if (value == null) return fallback;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
