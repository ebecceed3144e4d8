package app.core;

public enum ReplayMode {
    START,
    STOP,
    STOP_AND_RESET_REPLAY_CACHE;

    private static final EnumEntryList ReplayMode$entries = SlotBase.enumEntries(values());

    public static EnumEntryList getEntries() {
        return ReplayMode$entries;
    }
}
