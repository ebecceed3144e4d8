/*
 * Builds, once at class load, a table sized to ErrorPlugins.VALUES in which ordinals 0 through 6
 * each get a distinct label from 1 to 7 and any further ordinal stays 0.
 */
package app.core;

/* Maps enum ordinals to the case labels of a switch. */
public abstract class EnumOrdinalMap2 {
    public static final int[] ORDINAL_MAP = new int[((int[]) ErrorPlugins.VALUES.clone()).length];

    static {
        try {
            // Each store has its own handler, so one failing entry leaves the rest filled; an
            // index past the array length is not caught here.
            ORDINAL_MAP[3] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ORDINAL_MAP[4] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            ORDINAL_MAP[2] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            ORDINAL_MAP[5] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            ORDINAL_MAP[6] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            ORDINAL_MAP[0] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            ORDINAL_MAP[1] = 7;
        } catch (NoSuchFieldError unused7) {
        }
    }
}
