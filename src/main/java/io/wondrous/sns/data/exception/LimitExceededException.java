/*
 * Only built around a cause; its message is the cause's toString, or null when the cause is null.
 */
package io.wondrous.sns.data.exception;

/**
 * The server refused the request because a limit was reached.
 */
public class LimitExceededException extends SnsException {

    public LimitExceededException(Throwable cause) {
        super(cause);
    }
}
