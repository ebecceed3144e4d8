package app.core;

/**
 * Source language, with cached entries.
 */
public enum Language {
    JAVA,
    KOTLIN;

    private static final EnumEntries $ENTRIES = SlotBase.entriesOf(values());
}
