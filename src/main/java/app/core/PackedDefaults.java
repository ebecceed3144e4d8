package app.core;

/**
 * Holds the default values used where no flags or packed fields are given.
 */
public abstract class PackedDefaults {

    public static final int DEFAULT_FLAGS;

    public static final long DEFAULT_PACKED;

    static {
        DEFAULT_FLAGS = 0;
        // four zero fields at bit offsets 0, 15, 30 and 45, with the top bit set
        long field = 0;
        // Only the top bit survives, so the result is the long with only its sign bit set.
        DEFAULT_PACKED = field << 45 | (field << 15 | field | field << 30) | 0x8000000000000000L;
    }
}
