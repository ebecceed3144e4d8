/*
 * Maps each Orientation ordinal to a fixed case number, Horizontal 1 and Vertical 2. A constant
 * missing at runtime is skipped, so its slot keeps 0.
 */
package app.core;

public abstract class OrientationSwitchMap {
    public static final int[] $SwitchMap$app$core$Orientation;

    static {
        int[] ordinals = new int[Orientation.values().length];
        try {
            ordinals[Orientation.Horizontal.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[Orientation.Vertical.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$core$Orientation = ordinals;
    }
}
