package app.core;

import java.util.List;
import java.util.Map;

public interface ContentSource {
   List getBlocks();

   RenderContent getContent();

   // Attributes of the first ref, or an empty map when there is none.
   default Map getAttributes() {
      // Only the first ref counts; a null ref or null attributes both give EmptyMaps.EMPTY.
      ComposeRenderer renderer = (ComposeRenderer) ListJoiner.firstOrNull(this.getRefs());
      if (renderer != null) {
         Map attributes = renderer.attributes;
         if (attributes != null) {
            return attributes;
         }
      }

      return EmptyMaps.EMPTY;
   }

   List getRefs();

   Object getKey();
}
