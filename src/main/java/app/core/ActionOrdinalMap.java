/*
 * Fills a table, one slot per entry of HandlerFactory.actions, that a switch reads by an action's
 * ordinal to choose its case; the static block assigns cases 1 to 7 and every other slot keeps the
 * default 0.
 */
package app.core;

// Maps ordinals to the case indices used by switch statements
public abstract class ActionOrdinalMap {
    public static final int[] actionOrdinals = new int[((int[]) HandlerFactory.actions.clone()).length];
    static {
        try {
            // Ordinal 3 maps to case 1, so actionOrdinals[3] selects the switch's first case,
            // while ordinal 0 only gets case 6 further down.
            ActionOrdinalMap.actionOrdinals[3] = 1;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            ActionOrdinalMap.actionOrdinals[4] = 2;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            ActionOrdinalMap.actionOrdinals[2] = 3;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            ActionOrdinalMap.actionOrdinals[5] = 4;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            ActionOrdinalMap.actionOrdinals[6] = 5;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            ActionOrdinalMap.actionOrdinals[0] = 6;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            ActionOrdinalMap.actionOrdinals[1] = 7;
        }
        catch (NoSuchFieldError e) {
        }
    }
}
