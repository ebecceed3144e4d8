/*
 * Maps TokenType ordinals to fixed case numbers 1 to 13, in the listed order from APPLY through
 * TERNARY. A switch on this array therefore sees the same numbers however the enum's ordinals are
 * arranged.
 */
package app.core;

public abstract class TokenTypeSwitchMap {
    /**
     * Sized to the enum's current constant count; any constant not assigned below keeps 0, which
     * matches no case number.
     */
    public static final int[] $SwitchMap$app$core$TokenType = new int[TokenType.values().length];

    static {
        // Each assignment is wrapped on its own, so a constant absent at runtime raises
        // NoSuchFieldError only for its own entry; that error is caught and the rest still fill
        // in. For example, if BREAK had ordinal 0, slot 0 would hold 3.
        try {
            $SwitchMap$app$core$TokenType[TokenType.APPLY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$TokenType[TokenType.BLOCK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$TokenType[TokenType.BREAK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$TokenType[TokenType.CASE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$TokenType[TokenType.DEFAULT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$TokenType[TokenType.CONTINUE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$TokenType[TokenType.DEFINE_FUNCTION.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$TokenType[TokenType.FN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$TokenType[TokenType.IF.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$TokenType[TokenType.QUOTE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$TokenType[TokenType.RETURN.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$TokenType[TokenType.SWITCH.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$TokenType[TokenType.TERNARY.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
    }
}
