/*
 * A shared marker for a size dimension with no defined value. It prints as Dimension.Undefined.
 */
package app.core;

public final class UndefinedDimension extends SizeDimension {
    public static final UndefinedDimension UNDEFINED = new UndefinedDimension();

    @Override
    public final String toString() {
        return "Dimension.Undefined";
    }
}
