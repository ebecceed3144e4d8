/*
 * Bundles an included layout's root and container views with a kind number, all fixed at
 * construction.
 */
package app.core;

import android.view.View;

/**
 * Binding of an included layout: its root view and the container view the screen works with.
 */
public final class CcpaBinding {
    public final View root;
    public final int kind;
    public final View container;

    public CcpaBinding(View root, int kind, View container) {
        this.root = root;
        this.kind = kind;
        this.container = container;
    }
}
