/*
 * Static helpers that always throw: throwIllegalArgument and fail raise IllegalArgumentException,
 * and throwIllegalState raises IllegalStateException.
 */
package app.core;

public abstract class Preconditions {
    public static final void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static final void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static final void fail(String str) {
        throw new IllegalArgumentException(str);
    }
}
