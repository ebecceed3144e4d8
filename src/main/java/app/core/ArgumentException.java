/*
 * Abstract IllegalArgumentException base that offers a message-only constructor and a
 * message-with-cause constructor.
 */
package app.core;

public abstract class ArgumentException extends IllegalArgumentException {
    public ArgumentException(String message) {
        super(message);
    }

    public ArgumentException(String message, Throwable cause) {
        super(message, cause);
    }
}
