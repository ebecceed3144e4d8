/*
 * Null-aware helpers for checking arguments, comparing values and hashing them, each working
 * directly from plain null checks.
 */
package com.meetme.util;

import java.util.Arrays;

public final class Objects {

    private Objects() {
        // Util class, prevent instantiation.
    }

    public static <T> T requireNonNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }

    public static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    /**
     * Two nulls are equal. When only b is null, the result comes from a.equals(null).
     */
    public static boolean equals(Object a, Object b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    /**
     * Delegates to Arrays.hashCode, so the result depends on argument order, and a null array
     * hashes to 0.
     */
    public static int hash(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Null hashes to 0, which matches hash on an empty-free null input.
     */
    public static int hashCode(Object object) {
        return object != null ? object.hashCode() : 0;
    }

}
