/*
 * Holds a row and the part that was tapped. onClick calls the row's handler with the clicked view
 * and null, the same way whatever the kind is.
 */
package app.core;

import android.view.View;

/**
 * A tap on a text row's title (kind 0) or value (kind 1); both go to the row's handler.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final FilterRow action;
    public final int kind;

    public ActionClickListener(FilterRow action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        action.handler.onClick(view, null);
    }
}
