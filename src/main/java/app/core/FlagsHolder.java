/*
 * Shared singleton whose getFlags returns a fixed mask computed at class load.
 */
package app.core;

public final class FlagsHolder extends FlagsBase {
    public static final FlagsHolder instance = new FlagsHolder();
    public static final int flags;

    static {
        int fullMask = FlagMasks.FULL_MASK;
        int excluded = FlagMasks.EXCLUDED_MASK;
        // Clears every bit found in either excluded mask: full 0b1111 with excluded masks 0b0001
        // and 0b0100 gives 0b1010.
        flags = ~(FlagMasks.EXTRA_EXCLUDED_MASK | excluded) & fullMask;
    }

    @Override
    public final int getFlags() {
        return FlagsHolder.flags;
    }
}
