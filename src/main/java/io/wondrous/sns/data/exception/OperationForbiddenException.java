/*
 * Wraps the refusing failure; SnsException takes the message from the cause's toString.
 */
package io.wondrous.sns.data.exception;

/**
 * The server refused the operation for this user.
 */
public class OperationForbiddenException extends SnsException {

    public OperationForbiddenException(Throwable cause) {
        super(cause);
    }
}
