/*
 * Groups a work id, its spec record and its tags; the tags set is stored as given, not copied.
 */
package app.core;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public final class WorkSpecEntry {
   public final UUID id;
   public final WorkSpecRecord workSpec;
   public final Set tags;

   public WorkSpecEntry(UUID id, WorkSpecRecord workSpec, LinkedHashSet tags) {
      this.id = id;
      this.workSpec = workSpec;
      this.tags = tags;
   }
}
