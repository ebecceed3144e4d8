/*
 * Builds two lookup tables, one for LayoutDirection and one for FocusStateImpl, each indexed by
 * enum ordinal. Each table maps a constant to a small case number that starts at 1, so code can
 * switch on those enums.
 */
package app.core;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$app$core$LayoutDirection;
    public static final int[] $SwitchMap$app$core$FocusStateImpl;

    static {
        // Slots that are never assigned stay 0, so 0 marks a constant with no case. For example,
        // Rtl stores 2 at index Rtl.ordinal().
        int[] directionMap = new int[LayoutDirection.values().length];
        // Each assignment catches NoSuchFieldError, so a constant missing at runtime leaves its
        // slot at 0 instead of failing class initialization.
        try {
            directionMap[LayoutDirection.Ltr.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            directionMap[LayoutDirection.Rtl.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$core$LayoutDirection = directionMap;
        int[] focusMap = new int[FocusStateImpl.values().length];
        try {
            focusMap[FocusStateImpl.Active.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            focusMap[FocusStateImpl.ActiveParent.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            focusMap[FocusStateImpl.Captured.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            focusMap[FocusStateImpl.Inactive.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$core$FocusStateImpl = focusMap;
    }

    public EnumSwitchMaps() {
    }
}
