/*
 * Pooled record of flags and a head and tail Node. obtain reuses one from POOL, or allocates a new
 * one when acquire returns null.
 */
package app.core;

public final class PoolEntry {
   public static final ObjectPool POOL = new ObjectPool(20);
   public int flags;
   public Node head;
   public Node tail;

   public static PoolEntry obtain() {
      PoolEntry entry = (PoolEntry)POOL.acquire();
      if(entry == null) {
         entry = new PoolEntry();
      }

      return entry;
   }
}
