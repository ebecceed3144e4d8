/*
 * Runnable that applies window insets again from a root view.
 */
package core;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * A job posted on a view so it runs after layout. Kind 10 (the tab screens MeetsActivity and
 * FollowsActivity, posted on their TabHost): once the tab host has laid out the embedded tab
 * activities, the window insets are dispatched again from the screen root, so the tab content,
 * added after the first dispatch, gets them too.
 */
public final class ViewPostAction implements Runnable {
    public final View root;
    public final int kind;
    public final View target;

    public ViewPostAction(View root, int kind, View target) {
        this.root = root;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // requestApplyInsets asks for a new insets pass from root down through its children; only
        // root is read, whatever kind and target hold.
        ViewCompat.requestApplyInsets(root);
    }
}
