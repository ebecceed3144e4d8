/*
 * Two-constant enum whose entries are cached once in $ENTRIES.
 */
package app.core;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum Language {
    JAVA,
    KOTLIN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
