/*
 * Walks a SegmentedList segment by segment, from a start index up to an exclusive end, returning a
 * Segment view for each start position. It rejects a frozen list at construction. Later next calls
 * fail once the list's modCount differs from the value captured then.
 */
package app.core;

import java.util.Iterator;

import app.core.qn2;

public final class SegmentIterator implements Iterator, qn2 {
   public final SegmentedList src;
   public final int endExclusiveIndex;
   public int next;
   public final int expectedModCount;

   public SegmentIterator(SegmentedList src, int firstElementIndex, int endExclusiveIndex) {
      this.src = src;
      this.endExclusiveIndex = endExclusiveIndex;
      this.next = firstElementIndex;
      expectedModCount = src.modCount;
      if (src.isFrozen) {
         SegmentUtils.throwConcurrentModification();
      }
   }

   @Override
   public final boolean hasNext() {
      return next < endExclusiveIndex;
   }

   @Override
   public final Object next() {
      SegmentedList src = this.src;
      if (src.modCount != expectedModCount) {
         SegmentUtils.throwConcurrentModification();
      }

      int start = this.next;
      // Advances by the size of the segment starting here; if that size is 3 at index 0, the next
      // segment starts at index 3.
      this.next = SegmentUtils.segmentSize(src.items, start) + start;
      return new Segment(src, start, expectedModCount);
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}
