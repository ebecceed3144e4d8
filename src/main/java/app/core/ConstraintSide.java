/*
 * Lists the sides and dimensions a layout constraint can attach to, plus UNKNOWN.
 */
package app.core;

public enum ConstraintSide {
    UNKNOWN,
    HORIZONTAL_DIMENSION,
    VERTICAL_DIMENSION,
    LEFT,
    RIGHT,
    TOP,
    BOTTOM,
    BASELINE
}
