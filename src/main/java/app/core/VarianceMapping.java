/*
 * Maps each TypeVariance ordinal to a small case number, 1 to 3, for use in switch statements.
 */
package app.core;

public abstract class VarianceMapping {
    public static final int[] $SwitchMap$x$TypeVariance;

    static {
        // Any constant left unmapped keeps the value 0.
        int[] mapping = new int[TypeVariance.values().length];
        try {
            mapping[TypeVariance.INVARIANT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TypeVariance.IN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TypeVariance.OUT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$x$TypeVariance = mapping;
    }
}
