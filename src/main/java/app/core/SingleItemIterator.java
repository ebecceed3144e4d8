/*
 * Iterator that yields one stored item exactly once, null included, and then throws
 * NoSuchElementException.
 */
package app.core;

import java.util.NoSuchElementException;

public final class SingleItemIterator extends IteratorBase {
	public final Object item;
  public boolean consumed;

  public SingleItemIterator(Object item) {
    super(2);
    this.item = item;
  }
  
  @Override
  public final boolean hasNext() {
    return !this.consumed;
  }
  
	@Override
	public final Object next() {
    if (this.consumed) {
      throw new NoSuchElementException();
    }
    // consumed is set before returning, so a second next() call throws instead of repeating the
    // item.
    this.consumed = true;
    return this.item;
  }
}
