package app.core;

public abstract class Defaults {
    public static final ColorToken OUTLINE_COLOR = ColorToken.OutlineVariant;
    public static final float WIDTH;
    static {
        WIDTH = (float) 1.0d;
    }
}
