/*
 * Holds a constraint layout root together with its title and message text views, passed in once
 * through the constructor and exposed as final fields.
 */
package app.core;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LayoutViews {
    public final ConstraintLayout rootLayout;
    public final TextView titleView;
    public final TextView messageView;
    public LayoutViews(ConstraintLayout rootLayout, TextView titleView, TextView messageView) {
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.messageView = messageView;
    }
}
