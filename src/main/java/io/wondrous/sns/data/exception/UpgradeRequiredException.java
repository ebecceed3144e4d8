/*
 * Wraps the underlying failure, whose toString becomes the message through SnsException.
 */
package io.wondrous.sns.data.exception;

/**
 * The server no longer accepts this version of the app.
 */
public class UpgradeRequiredException extends SnsException {

    public UpgradeRequiredException(Throwable cause) {
        super(cause);
    }
}
