/*
 * Runnable that performs a deferred view action chosen by an int: 0 requests a new layout pass, 1
 * shows the soft keyboard for the view with no flags, and any other value shows it with flag 1,
 * SHOW_IMPLICIT.
 */
package app.core;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class DeferredViewAction implements Runnable {
    public final int action;
    public final View view;

    public DeferredViewAction(View view, int i) {
        this.action = i;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                int i = BottomAppBar.M0;
                this.view.requestLayout();
                return;
            case 1:
                ((InputMethodManager) this.view.getContext().getSystemService("input_method")).showSoftInput(this.view, 0);
                return;
            default:
                // Looks the service up by class rather than by name; both lookups return the
                // InputMethodManager.
                this.view.getContext().getSystemService(InputMethodManager.class).showSoftInput(this.view, 1);
                return;
        }
    }
}
