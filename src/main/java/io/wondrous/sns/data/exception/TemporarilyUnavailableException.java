/*
 * Three constructors: bare, with a message, or wrapping a cause whose toString becomes the
 * message. The bare form has neither message nor cause.
 */
package io.wondrous.sns.data.exception;

/**
 * The feature or service is down for a while (maintenance); the call may work later.
 */
public class TemporarilyUnavailableException extends SnsException {

    public TemporarilyUnavailableException() {
        super();
    }

    public TemporarilyUnavailableException(String message) {
        super(message);
    }

    public TemporarilyUnavailableException(Throwable cause) {
        super(cause);
    }
}
