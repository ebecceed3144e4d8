/*
 * Copies ColorUtils.defaultColor into configValue once, when the class initializes.
 */
package app.core;

public abstract class ConfigValues {
    public static final long configValue;

    static {
        int flags = ColorUtils.flags;
        configValue = ColorUtils.defaultColor;
    }
}
