/*
 * Enumerates three constraint directions whose toString returns a short label; the label for INV
 * is empty.
 */
package app.core;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum ConstraintDirection {
    IN("in"),
    OUT("out"),
    INV("");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String presentation;

    ConstraintDirection(String presentation) {
        this.presentation = presentation;
    }

    @Override
    public String toString() {
        return this.presentation;
    }
}
