/*
 * Builds a static int table sized to HandlerFactory.kinds and fills seven fixed slots with 1
 * through 7; every slot left unassigned stays 0.
 */
package app.core;

public abstract class EnumIndexMap {
    public static final int[] ordinalMap;

    static {
        // The table length follows a clone of HandlerFactory.kinds, and slots 0 through 6 must
        // exist for the writes below.
        int[] map = new int[((int[]) HandlerFactory.kinds.clone()).length];
        ordinalMap = map;
        try {
            map[3] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinalMap[4] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            ordinalMap[2] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            ordinalMap[5] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            ordinalMap[6] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            ordinalMap[0] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            ordinalMap[1] = 7;
        } catch (NoSuchFieldError unused7) {
        }
    }
}
