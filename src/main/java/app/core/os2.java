/*
 * Two-value direction enum, Ltr and Rtl, whose entry list is built once from values().
 */
package app.core;

import kotlin.enums.EnumEntriesKt;

public enum os2 {
    Ltr,
    Rtl;

    private static final EntryList $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EntryList getEntries() {
        return $ENTRIES;
    }
}
