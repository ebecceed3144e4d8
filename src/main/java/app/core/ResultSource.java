package app.core;

public enum ResultSource {
   MEMORY_CACHE,
   MEMORY,
   DISK,
   NETWORK;

   /**
    * Built once from values(), in declaration order.
    */
   private static final EnumEntryList $ENTRIES = SlotBase.enumEntriesOf(values());

   public static EnumEntryList getEntries() {
      return $ENTRIES;
   }
}
