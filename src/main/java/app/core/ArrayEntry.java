/*
 * Map entry keyed by a Comparable whose value edits are gated by the owning SortedEntryMap, which
 * checks mutability before each setValue. Entries order by key alone, while equality and hashing
 * follow the Map.Entry contract over both key and value.
 */
package app.core;

import java.util.Map;

public final class ArrayEntry implements Map.Entry, Comparable {
   public final Comparable key;
   public Object value;
   public final SortedEntryMap owner;

   public ArrayEntry(SortedEntryMap owner, Comparable key, Object value) {
      this.owner = owner;
      this.key = key;
      this.value = value;
   }

   /**
    * Orders by key only, so entries with equal keys compare as 0 even when their values differ; a
    * non-ArrayEntry argument fails the cast and a null key throws.
    */
   @Override
   public final int compareTo(Object other) {
      ArrayEntry entry = (ArrayEntry) other;
      return this.key.compareTo(entry.key);
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof Map.Entry)) {
         return false;
      } else {
         Map.Entry entry = (Map.Entry)other;
         Object otherKey = entry.getKey();
         Comparable key = this.key;
         if (key == null) {
            if (otherKey != null) {
               return false;
            }
         } else if (!key.equals(otherKey)) {
            return false;
         }

         Object value = this.value;
         Object otherValue = entry.getValue();
         if (value == null) {
            if (otherValue != null) {
               return false;
            }
         } else if (!value.equals(otherValue)) {
            return false;
         }

         return true;
      }
   }

   @Override
   public final Object getKey() {
      return this.key;
   }

   @Override
   public final Object getValue() {
      return this.value;
   }

   @Override
   public final int hashCode() {
      Comparable key = this.key;
      int keyHash;
      if (key == null) {
         keyHash = 0;
      } else {
         keyHash = key.hashCode();
      }

      Object value = this.value;
      int valueHash = 0;
      if (value != null) {
         valueHash = value.hashCode();
      }

      // XOR of the key and value hashes, with 0 for null; key hash 5 and value hash 3 give 6.
      return keyHash ^ valueHash;
   }

   @Override
   public final Object setValue(Object value) {
      // Runs before the write, so if it throws the old value stays.
      this.owner.checkMutable();
      Object previous = this.value;
      this.value = value;
      return previous;
   }

   @Override
   public final String toString() {
      return this.key + "=" + this.value;
   }
}
