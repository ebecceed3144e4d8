/*
 * Holds one shared default edge, built around the window-bounds helper's default instance.
 */
package app.core;

public final class ConstraintDefaults {
    public static final DefaultEdge DEFAULT = new DefaultEdge(WindowBoundsHelper.DEFAULT);
}
