/*
 * Always wraps the underlying failure; SnsException turns the cause's toString into the message.
 */
package io.wondrous.sns.data.exception;

/**
 * The server could not be reached.
 */
public class ConnectionFailedException extends SnsException {

    public ConnectionFailedException(Throwable cause) {
        super(cause);
    }
}
