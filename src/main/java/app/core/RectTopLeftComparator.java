/*
 * Orders FocusNode objects by their bounds: top ascending, then left, then bottom ascending, then
 * right. The reverse flag flips only the two horizontal checks. Both nodes' bounds are copied into
 * two reused Rect fields, so one instance must not run compare from two threads at once.
 */
package app.core;

import android.graphics.Rect;

import java.util.Comparator;

public final class RectTopLeftComparator implements Comparator {

  public final boolean reverse;

  public final Rect first = new Rect();

  public final Rect second = new Rect();

  public final ContextKeyFactory init;

  public RectTopLeftComparator(boolean reverse, ContextKeyFactory init) {
    this.reverse = reverse;
    this.init = init;
  }

  @Override
    public final int compare(Object one, Object two) {
    FocusNode firstNode = (FocusNode) one;
    firstNode.getBounds(this.first);
    FocusNode secondNode = (FocusNode) two;
    secondNode.getBounds(this.second);
    int top = this.first.top;
    int otherTop = this.second.top;
    if (top < otherTop) {
      return -1;
    }
    if (top > otherTop) {
      return 1;
    }
    // Example: with both tops at 10, first.left 5 and second.left 20 give -1, or 1 when reverse is
    // set.
    if (this.first.left < this.second.left) {
      if (this.reverse) {
        return 1;
      }
      return -1;
    }
    if (this.first.left > this.second.left) {
      if (this.reverse) {
        return -1;
      }
      return 1;
    }
    int bottom = this.first.bottom;
    int otherBottom = this.second.bottom;
    if (bottom < otherBottom) {
      return -1;
    }
    if (bottom > otherBottom) {
      return 1;
    }
    if (this.first.right < this.second.right) {
      if (this.reverse) {
        return 1;
      }
      return -1;
    }
    if (this.first.right > this.second.right) {
      if (this.reverse) {
        return -1;
      }
      return 1;
    }
    // Only nodes with identical bounds compare as 0.
    return 0;
  }
}
