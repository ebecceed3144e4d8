package app.core;

/**
 * Kinds of change applied to a list.
 */
public enum ListOperation {
    NO_OP,
    ADD,
    REMOVE;

    private static final EnumEntries $ENTRIES = EnumSupport.entriesOf(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
