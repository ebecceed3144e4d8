/*
 * Shared constant defaults: three xt1 values, an outline color token, and a width set to 1.0.
 */
package app.core;

public abstract class Defaults {
    public static final xt1 PRIMARY = xt1.w;
    public static final xt1 SECONDARY = xt1.v;
    public static final xt1 TERTIARY = xt1.u;
    public static final ColorToken OUTLINE_COLOR = ColorToken.OutlineVariant;
    public static final float WIDTH;
    static {
        WIDTH = (float) 1.0d;
    }
}
