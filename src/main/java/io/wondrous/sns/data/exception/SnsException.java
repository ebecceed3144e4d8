package io.wondrous.sns.data.exception;

import androidx.annotation.Nullable;

/**
 * Base of the errors that the SDK's data layer reports to its callers.
 */
public class SnsException extends RuntimeException {

    public SnsException() {
        super();
    }

    public SnsException(@Nullable String message) {
        super(message);
    }

    public SnsException(@Nullable Throwable cause) {
        super(cause);
    }

    public SnsException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }
}
