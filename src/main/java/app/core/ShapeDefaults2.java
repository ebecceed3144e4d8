/*
 * Provides a shared default ShapeAppearance and a factory that builds one from a single corner
 * size.
 */
package app.core;

import app.core.pz3;

public abstract class ShapeDefaults2 {
  public static final ShapeAppearance defaultShape;

  static {
    // One pz3 made with 50 serves all four corners.
    pz3 percentCornerSize = new pz3(50);
    defaultShape = new ShapeAppearance(percentCornerSize, percentCornerSize, percentCornerSize, percentCornerSize);
  }

  /**
   * The single value is used for all four corners, not only the top left.
   */
  public static final ShapeAppearance roundedCorners(float topLeft) {
    CornerSizeDp o = new CornerSizeDp(topLeft);
    return new ShapeAppearance(o, o, o, o);
  }
}
