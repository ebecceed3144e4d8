/*
 * Iterates over a linked map's entries and stays valid when entries are removed during the walk.
 * first means iteration has not begun, or must restart at the list's start. current is the last
 * entry returned. next returns the entry object itself, and returns null once it runs past the
 * end.
 */
package app.core;

import java.util.Iterator;

public final class NodeIterator extends EventCallback implements Iterator {
   public LinkedEntry current;
   public final LinkedMap list;
   /**
    * While true, current is ignored and the next step reads list.start afresh.
    */
   public boolean first;

   public NodeIterator(LinkedMap list) {
      this.list = list;
      this.first = true;
   }

   // Steps back when the current entry is removed; if nothing precedes it, iteration restarts from the map's start.
   @Override
   public final void onEntryRemoved(LinkedEntry entry) {
      LinkedEntry current = this.current;
      if (entry == current) {
         current = current.previous;
         this.current = current;
         // Example: with A then B, removing A after it was returned makes current null and first
         // true, so the next call returns B.
         this.first = current == null;
      }

   }

   @Override
   public final boolean hasNext() {
      boolean hasNext;
      if (this.first) {
         // Checks the live start, so entries added before the first next are still seen.
         hasNext = this.list.start != null;
      } else {
         LinkedEntry current = this.current;
         hasNext = current != null && current.next != null;
      }

      return hasNext;
   }

   @Override
   public final Object next() {
      LinkedEntry following;
      if (this.first) {
         this.first = false;
         this.current = this.list.start;
      } else {
         LinkedEntry current = this.current;
         if (current != null) {
            // Past the end this yields null rather than throwing.
            following = current.next;
         } else {
            following = null;
         }

         this.current = following;
      }

      return this.current;
   }
}
