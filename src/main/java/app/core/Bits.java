/*
 * Gives string-building and hashCode code small static helpers; the four fold methods share one
 * formula and differ only in how the value's hash is taken.
 */
package app.core;

/**
 * Helpers that string-building and hashCode code share: a builder started with a prefix, and one
 * step of the multiply-by-31 fold of hashCode methods (a null value adds 0).
 */
public final class Bits {

    private Bits() {
    }

    /** A builder holding {@code prefix}, e.g. an image root URL to which a file name is appended. */
    public static StringBuilder newBuilder(String prefix) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        return sb;
    }

    /** A builder holding {@code first} followed by {@code second}. */
    public static StringBuilder concat(String first, String second) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(second);
        return sb;
    }

    /** Folds a string into a hash: (result + its hash) * multiplier. */
    public static int hashString(String value, int result, int multiplier) {
        // E.g. value "a" (hash 97), result 0 and multiplier 31 give 3007; a null value with result
        // 5 gives 155. Int arithmetic wraps on overflow.
        return (result + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /** Folds any value into a hash: (result + its hash) * multiplier. */
    public static int combine(Object value, int result, int multiplier) {
        return (result + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /** Folds a long into a hash: (result + its hash) * multiplier. */
    public static int hashLong(long value, int result, int multiplier) {
        // Long.hashCode is (int)(value ^ (value >>> 32)).
        return (result + Long.hashCode(value)) * multiplier;
    }

    /** Folds a boolean into a hash: (result + its hash) * multiplier. */
    public static int hashBoolean(int result, int multiplier, boolean value) {
        // Boolean.hashCode gives 1231 for true and 1237 for false; the value comes last in this
        // method's parameters.
        return (result + Boolean.hashCode(value)) * multiplier;
    }
}
