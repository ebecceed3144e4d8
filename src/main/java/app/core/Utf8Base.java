/*
 * Holds static helpers only; the private constructor prevents instances.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

/**
 * View lookups of the view-binding classes: the view with the given id among the root's children.
 */
public final class Utf8Base {
    private Utf8Base() {
    }

    /**
     * Searches the children of rootView (not rootView itself) and their subtrees; null when
     * rootView is no ViewGroup or no child holds the id.
     */
    public static View findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            // findViewById on a child also matches the child itself. The first child in index
            // order whose subtree holds the id wins, so the same id in a later child is not
            // returned.
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * Performs the same lookup under a second name.
     */
    public static View findChildView(View rootView, int id) {
        return findChildViewById(rootView, id);
    }
}
