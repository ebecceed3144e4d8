package com.meetme.util.android;

import android.content.Context;
import android.util.Log;

/**
 * Simple precondition tools.
 */
public final class Preconditions {
    private static final String TAG = Preconditions.class.getSimpleName();

    private Preconditions() {
        // No instances, util class.
    }

    /**
     * Returns the account ID unchanged when it is non-null and non-empty.
     */
    public static String checkAccountValid(String accountId) {
        return checkNotEmpty(accountId, "Account ID can't be null or empty!");
    }

    /**
     * @see com.google.common.base.Preconditions#checkNotNull(Object)
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * @see com.google.common.base.Preconditions#checkNotNull(Object, Object)
     */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    /**
     * An empty sequence fails as well as null, with a plain RuntimeException rather than
     * NullPointerException.
     */
    public static <T extends CharSequence> T checkNotEmpty(T reference, Object errorMessage) {
        // Length zero is enough to fail, so a string of spaces passes.
        if (reference == null || reference.length() == 0) {
            throw new RuntimeException(String.valueOf(errorMessage));
        }
        return reference;
    }

    /**
     * Throw an exception with the given message noting that it shouldn't happen.
     *
     * @param message the message
     */
    public static void shouldNotReach(Object message) {
        throw new RuntimeException(String.valueOf(message));
    }

    /**
     * Convenience method to have a suitable expression in the case of an Exception that should never
     * be thrown by a given contract. For example, {@link java.net.URLEncoder#encode(String, String)} can throw
     * an {@link java.io.UnsupportedEncodingException} but UTF-8 has always been around so may be
     * safely wrapped and thrown.
     *
     * @param systemException the runtime exception to throw
     */
    public static void shouldNotReach(RuntimeException systemException) {
        throw systemException;
    }

    /**
     * Throws if not called from the main thread.
     */
    public static void checkUiThread() {
        if (!Threads.isOnMainThread()) {
            throw new IllegalStateException(
                    "Must be called from the main thread. Was: " + Thread.currentThread());
        }
    }

    /**
     * Log that something should not reach (at least not like this).
     *
     * @param context     the app context
     * @param TAG         the log tag
     * @param errorMsg    the message to send to the log
     */
    public static void log(Context context, String TAG, String errorMsg) {
        Log.e(TAG, errorMsg);
    }
}
