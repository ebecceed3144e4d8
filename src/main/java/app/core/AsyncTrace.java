/*
 * Wraps Android's asynchronous trace sections; a section ends only when endAsync gets the same
 * cookie and name.
 */
package app.core;

import android.os.Trace;

public abstract class AsyncTrace {
    public static void beginAsync(int cookie, String name) {
        Trace.beginAsyncSection(name, cookie);
    }

    public static void endAsync(int cookie, String name) {
        Trace.endAsyncSection(name, cookie);
    }

    public static boolean isTracingEnabled() {
        return Trace.isEnabled();
    }
}
