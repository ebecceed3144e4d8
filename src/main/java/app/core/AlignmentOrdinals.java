/*
 * Maps each Alignment constant's ordinal to a case number (START 1, END 2, CENTER 3) for switch
 * dispatch; each slot is filled in its own try, so a constant absent at runtime just leaves zero.
 */
package app.core;

public abstract class AlignmentOrdinals {
    public static final int[] $SwitchMap$app$core$Alignment = new int[Alignment.values().length];

    static {
        try {
            $SwitchMap$app$core$Alignment[Alignment.START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$Alignment[Alignment.END.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$core$Alignment[Alignment.CENTER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
