/*
 * One focus listener serves two kinds of IconDelegate, chosen by kind. Kind 0 treats the delegate
 * as a PlayerController and refreshes its icon visibility; any other value treats it as a
 * DropdownHelper and tracks its focus.
 */
package app.core;

import android.view.View;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    /**
     * This must match the delegate's concrete type, or the cast in onFocusChange throws
     * ClassCastException.
     */
    public final int kind;
    public final IconDelegate delegate;

    public FocusChangeHandler(IconDelegate iconDelegate, int i) {
        this.kind = i;
        this.delegate = iconDelegate;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        int i = this.kind;
        IconDelegate iconDelegate = this.delegate;
        switch (i) {
            case 0:
                ((PlayerController) iconDelegate).setIconVisible(((PlayerController) iconDelegate).shouldShowIcon());
                return;
            default:
                DropdownHelper dropdownHelper = (DropdownHelper) iconDelegate;
                dropdownHelper.hasFocus = z;
                dropdownHelper.refreshState();
                // Losing focus unchecks the dropdown and clears popupDirty, while gaining focus
                // only records the focus and refreshes the state.
                if (!z) {
                    dropdownHelper.setChecked(false);
                    dropdownHelper.popupDirty = false;
                    return;
                }
                return;
        }
    }
}
