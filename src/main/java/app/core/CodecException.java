/*
 * Checked IOException subtype that carries a message and, optionally, an underlying cause.
 */
package app.core;

import java.io.IOException;

public class CodecException extends IOException {
    public CodecException(String message) {
        super(message);
    }

    public CodecException(String message, Throwable cause) {
        super(message, cause);
    }
}
