/*
 * Back handling for BaseActivity screens, enabled from construction through super(true). With a
 * null action the press finishes the activity. Otherwise the action alone decides what happens,
 * and the screen stays open unless the action closes it.
 */
package app.core;

import androidx.activity.OnBackPressedCallback;

import com.dratatia.miratia.ui.BaseActivity;

/**
 * The back press of BaseActivity's screens: runs the given action, or without one finishes the
 * screen.
 */
public final class BackPressedCallback extends OnBackPressedCallback {
    public final BaseActivity activity;
    public final Runnable action;

    public BackPressedCallback(BaseActivity activity, Runnable action) {
        super(true);
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void handleOnBackPressed() {
        if (action != null) {
            action.run();
        } else {
            activity.finish();
        }
    }
}
