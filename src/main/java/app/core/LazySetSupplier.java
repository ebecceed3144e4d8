/*
 * Builds a set by calling each held supplier once, on the first get, behind double-checked locking
 * on this object.
 */
package app.core;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Resolves the values of its suppliers once, on first access, and then drops the suppliers.
 */
public final class LazySetSupplier
  implements Supplier
{
  public volatile Set suppliers;
  public volatile Set values;
  
  public final Object get()
  {
    // values is volatile, so a thread that sees it non-null also sees the fully filled set without
    // taking the lock.
    if (values == null) {
      synchronized (this)
      {
        if (values == null)
        {
          Set localValues = Collections.newSetFromMap(new ConcurrentHashMap());
          synchronized (this)
          {
            // suppliers must be set before the first get; a null set throws NullPointerException
            // here. A supplier returning null also throws, because ConcurrentHashMap-backed sets
            // reject nulls.
            for (Supplier localSupplier : (Set<Supplier>)suppliers) {
              localValues.add(localSupplier.get());
            }
            values = localValues;
            suppliers = null;
          }
        }
      }
    }
    // Equal results from different suppliers collapse into one element, and callers get a
    // read-only view that cannot change the cached set.
    return Collections.unmodifiableSet(values);
  }
}
