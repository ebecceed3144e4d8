/*
 * Lookup table from enum ordinal to the case number used by a switch, sized from the length of a
 * clone of Intrinsics.d.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public abstract class StatusSwitchMap {
    // Maps enum ordinals to the case labels of a switch
    public static final int[] ordinalMap = new int[((int[]) Intrinsics.d.clone()).length];

    static {
        // Ordinals 0 to 6 are written and only NoSuchFieldError is caught, so the table needs at
        // least seven entries; unset entries stay 0. Example: ordinal 3 maps to case 1, and
        // ordinal 0 to case 6.
        try {
            ordinalMap[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[6] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[0] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[1] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
