/*
 * Places a result can come from, with a cached entries list.
 */
package app.core;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum ResultSource {
   MEMORY_CACHE,
   MEMORY,
   DISK,
   NETWORK;

   /**
    * Built once from values(), so getEntries makes no new array on each call.
    */
   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
