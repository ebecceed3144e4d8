/*
 * IOException subtype with a message, for failures reported along I/O paths.
 */
package app.core;

import java.io.IOException;

public class FailureException extends IOException {
    public static final int CODE = 0;
    private static final long serialVersionUID = -1616151763072450476L;

    public FailureException(String message) {
        super(message);
    }
}
