/*
 * Defines SEPARATOR from StringReplacer.repeat and DOUBLE_SEPARATOR as two copies joined by a
 * newline.
 */
package app.core;

public abstract class Separators {
    public static final String DOUBLE_SEPARATOR;
    public static final String SEPARATOR = StringReplacer.repeat(10, "H");

    static {
        String doubled = SEPARATOR + "\n" + SEPARATOR;
        DOUBLE_SEPARATOR = doubled;
    }
}
