/*
 * Turns a view's touches into an upgrade offer: every event is consumed, and lifting the finger
 * calls showUpgradeDialog on the target, which must be a UserSearchActivity or the cast throws.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;

import com.dratatia.miratia.ui.UserSearchActivity;

/**
 * Touch listener that takes a view's touches; kind 1: UserSearchActivity's name field when name
 * search is not allowed, where lifting the finger offers the upgrade instead of editing.
 */
public final class TouchDispatcher implements View.OnTouchListener {
    public final Object target;
    public final View view;
    public final int kind;

    public TouchDispatcher(Object target, View view, int kind) {
        this.target = target;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Only the lift opens the dialog, so one tap shows it once instead of on press and on
        // every move.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ((UserSearchActivity) target).showUpgradeDialog();
        }
        // Consumed, so the field neither takes focus nor opens the keyboard.
        return true;
    }
}
