/*
 * An AtomicInteger that is also a fusable source and whose offer always throws, so values cannot
 * be enqueued through it.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class CountingQueue extends AtomicInteger implements FusableSource {
   private static final long serialVersionUID = -1001730202384742097L;

   @Override
   public final boolean offer(Object value) {
      throw new UnsupportedOperationException("Should not be called");
   }
}
