package app.core;

/**
 * Holds a zero constant.
 */
public abstract class Defaults4 {
    public static final int NONE;

    static {
        NONE = 0;
        // Reads Dimens so that its static initializer runs.
        int value = Dimens.value;
    }
}
