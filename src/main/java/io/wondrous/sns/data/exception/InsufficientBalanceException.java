/*
 * Can be thrown bare, with a message, or wrapping a cause whose toString becomes the message. The
 * bare form has neither message nor cause.
 */
package io.wondrous.sns.data.exception;

/**
 * The user has not enough credits for the purchase or gift.
 */
public class InsufficientBalanceException extends SnsException {

    public InsufficientBalanceException() {
        super();
    }

    public InsufficientBalanceException(String message) {
        super(message);
    }

    public InsufficientBalanceException(Throwable cause) {
        super(cause);
    }
}
