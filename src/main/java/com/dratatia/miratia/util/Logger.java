/*
 * Provides thin static wrappers over android.util.Log that pass the tag, message and throwable
 * through unchanged at debug and error level.
 */
package com.dratatia.miratia.util;

import android.util.Log;

/**
 * Debug logging under a tag.
 */
public class Logger {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
