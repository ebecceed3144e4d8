/*
 * Built either from a server message or by wrapping the underlying failure, in which case the
 * failure's toString becomes the message.
 */
package io.wondrous.sns.data.exception;

/**
 * The called API does not exist on the server.
 */
public class ApiNotFoundException extends SnsException {

    public ApiNotFoundException(String message) {
        super(message);
    }

    public ApiNotFoundException(Throwable cause) {
        super(cause);
    }
}
