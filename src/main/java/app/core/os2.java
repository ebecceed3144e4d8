package app.core;

public enum os2 {
    Ltr,
    Rtl;

    /**
     * The entry list is built once from values() when the class loads.
     */
    private static final EntryList $ENTRIES = SlotBase.entriesOf(values());

    public static EntryList getEntries() {
        return $ENTRIES;
    }
}
