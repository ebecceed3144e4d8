/*
 * Callbacks for applying a transition to a view inside its container and for setting a visibility
 * value.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

public interface ViewTransitionHandler {
    void applyTransition(View view, ViewGroup container);

    void setVisibility(int visibility);
}
