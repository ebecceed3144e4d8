/*
 * Maps RedirectState ordinals to case numbers 1 to 4 for switch statements; the array is filled in
 * a local and assigned to the final field only after every entry is set.
 */
package app.core;

public abstract class RedirectStateMap {
    public static final int[] $SwitchMap$app$core$RedirectState;

    static {
        int[] ordinals = new int[RedirectState.values().length];
        try {
            ordinals[RedirectState.Redirected.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RedirectState.Cancelled.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RedirectState.RedirectCancelled.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RedirectState.None.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$core$RedirectState = ordinals;
    }
}
