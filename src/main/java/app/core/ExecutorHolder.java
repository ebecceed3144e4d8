/*
 * The fields are typed Object, so a reader casts them back to the views held by the layout that
 * kind names.
 */
package app.core;

/**
 * The views of a two-view row layout: its root and the two views; kind names the layout.
 */
public final class ExecutorHolder {
    public final Object root;
    public final Object first;
    public final Object second;
    public final int kind;

    public ExecutorHolder(Object root, Object first, Object second, int kind) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }
}
