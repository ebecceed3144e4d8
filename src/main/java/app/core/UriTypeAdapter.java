/*
 * Converts URIs to and from JSON strings, writing the ASCII form and reading nulls back as null.
 */
package app.core;

import java.net.URI;
import java.net.URISyntaxException;

public class UriTypeAdapter extends ValueAdapter {

   @Override
   public final void write(JsonOutput out, Object value) {
      URI uri = (URI) value;
      out.writeString(uri == null ? null : uri.toASCIIString());
   }

   @Override
   public final Object read(JsonInput in) {
      if(in.peek() == TokenKind.NULL) {
         in.nextNull();
         return null;
      } else {
         try {
            String nextString = in.nextString();
            // The text "null" is also read as a null URI.
            if(nextString.equals("null")) {
               return null;
            } else {
                return new URI(nextString);
            }
         } catch (URISyntaxException e) {
            // Text that cannot be parsed surfaces as a JsonFormatException wrapping the syntax
            // error.
            throw new JsonFormatException(e);
         }
      }
   }
}
