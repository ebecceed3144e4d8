/*
 * Builds an ordinal lookup table for JournalingMode: TRUNCATE maps to 1, WRITE_AHEAD_LOGGING to 2,
 * and every other constant to 0.
 */
package app.core;

public abstract class SwitchMapHolder2 {
    public static final int[] $SwitchMap$x$JournalingMode;

    static {
        int[] map = new int[JournalingMode.values().length];
        try {
            map[JournalingMode.TRUNCATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[JournalingMode.WRITE_AHEAD_LOGGING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$x$JournalingMode = map;
    }
}
