/*
 * Joins arrays: append copies first into a larger array of the same runtime type, then copies rest
 * after it.
 */
package com.meetme.util;

import java.util.Arrays;

public class ArrayUtils {

    private ArrayUtils() {
        // Util class, prevent instantiation.
    }

    @SafeVarargs
    public static <T> T[] append(T[] first, T... rest) {
        T[] result = Arrays.copyOf(first, first.length + rest.length);
        System.arraycopy(rest, 0, result, first.length, rest.length);
        return result;
    }
}
