/*
 * Holds one shared float default, set to 1 in the static initializer.
 */
package app.core;

public abstract class FloatDefaults {
    public static final float DEFAULT;

    static {
        DEFAULT = 1;
    }
}
