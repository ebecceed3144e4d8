/*
 * Three replay commands; their entries list is built once from values() and returned by getEntries
 * in declaration order.
 */
package app.core;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum ReplayMode {
    START,
    STOP,
    STOP_AND_RESET_REPLAY_CACHE;

    private static final EnumEntries ReplayMode$entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ReplayMode$entries;
    }
}
