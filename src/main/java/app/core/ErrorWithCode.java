package app.core;

/**
 * Exception that signals an error code but without the stack trace.
 *
 */
public final class ErrorWithCode extends Throwable {

    public final int code;
    /**
     * The code travels alongside the message. Callers read it from the public field.
     */
    public ErrorWithCode(String message, int code) {
        super(message);
        this.code = code;
    }

    @Override
    public final Throwable fillInStackTrace() {
        return this;
    }
}
