/*
 * Two call styles, by name or by position; the entries field holds them in declaration order.
 */
package app.core;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum CallStyle {
    CALL_BY_NAME,
    POSITIONAL_CALL;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
