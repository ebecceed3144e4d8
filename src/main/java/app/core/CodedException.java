/*
 * Checked exception that carries an integer error code along with the usual message and cause.
 */
package app.core;

public final class CodedException extends Exception {
    public final int errorCode;

    public CodedException(int errorcode) {
        super();

        this.errorCode = errorcode;
    }

    public CodedException(int errorcode, String message, Throwable cause) {
        super(message, cause);

        this.errorCode = errorcode;
    }

    public CodedException(String message, int errorcode) {
        super(message);

        this.errorCode = errorcode;
    }

    /**
     * A cause-only exception gets error code 1.
     */
    public CodedException(Throwable cause) {
        super(cause);

        this.errorCode = 1;
    }

    @Override
    public Throwable fillInStackTrace() {
        // With error code 6 this sets an empty stack trace and returns without capturing one;
        // every other code uses Throwable's normal capture.
        switch (this.errorCode) {
            case 6:
                synchronized (this) {
                    setStackTrace(new StackTraceElement[0]);
                }
                return this;
            default:
                return super.fillInStackTrace();
        }
    }


}
