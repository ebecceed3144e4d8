/*
 * Enumerates three list operations and exposes them as a cached Kotlin EnumEntries list in
 * declaration order.
 */
package app.core;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum ListOperation {
    NO_OP,
    ADD,
    REMOVE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
