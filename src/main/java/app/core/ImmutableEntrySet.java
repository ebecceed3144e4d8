/*
 * An immutable set view over a map's entries, backed by an array and an explicit size. Membership
 * asks the owning map instead of scanning the array, and iteration goes through the list view.
 */
package app.core;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableEntrySet extends ImmutableSetBase {
   public final transient ImmutableMapBase map;
   public final transient Object[] entries;
   public final transient int size;

   public ImmutableEntrySet(ImmutableMapBase map, Object[] entries, int size) {
      super(1);
      this.map = map;
      this.entries = entries;
      // size is kept apart from entries, so the array may be longer than the count of live
      // entries.
      this.size = size;
   }

   @Override
   public final boolean contains(Object candidate) {
      // An entry is contained only when its value is non-null and equals the map's value for its
      // key, so an entry with a null value never matches.
      if (candidate instanceof Map.Entry) {
         Map.Entry entry = (Map.Entry) candidate;
         Object key = entry.getKey();
         Object value = entry.getValue();
         if (value != null && value.equals(this.map.get(key))) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final ReadOnlyIterator listIteratorImpl() {
      return this.getList().listIterator(0);
   }

   @Override
   public final int copyIntoArray(Object[] array) {
      return this.getList().copyIntoArray(array);
   }

   @Override
   public final Iterator iterator() {
      return this.getList().listIterator(0);
   }

   @Override
   public final int size() {
      return this.size;
   }

   @Override
   public final ImmutableListBase asListView() {
      // Each call creates a fresh EntryListView that wraps this set.
      return new EntryListView(this);
   }
}
