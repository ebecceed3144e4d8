/*
 * A TimeoutException that captures no stack trace: fillInStackTrace installs an empty trace and
 * returns itself.
 */
package app.core;

import java.util.concurrent.TimeoutException;

public final class LightTimeoutException extends TimeoutException {
    @Override
    public final synchronized Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    public LightTimeoutException(String message) {
        super(message);
    }
}
