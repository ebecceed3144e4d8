/*
 * Checked IOException raised when a CodedOutputStream writing into a fixed byte array runs out of
 * space, keeping the IndexOutOfBoundsException as its cause.
 */
package app.core;

import java.io.IOException;

public final class OutputOverflowException extends IOException {
    private static final long serialVersionUID = -6947486886997889499L;

    public OutputOverflowException(IndexOutOfBoundsException indexOutOfBoundsException) {
        super("CodedOutputStream was writing to a flat byte array and ran out of space.", indexOutOfBoundsException);
    }

    public OutputOverflowException(String detail, IndexOutOfBoundsException indexOutOfBoundsException) {
        // The detail follows the base message after ": ".
        super("CodedOutputStream was writing to a flat byte array and ran out of space.: ".concat(detail), indexOutOfBoundsException);
    }
}
