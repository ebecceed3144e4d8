/*
 * Serializer whose kind selects the value type. Kind 0 casts the value to String and writes it as
 * a JSON string; every other kind casts it to Boolean and writes a boolean.
 */
package app.core;

import java.io.IOException;

public final class ValueWriter implements ValueSerializer {
   public final int kind;

   public ValueWriter(int kind) {
      this.kind = kind;
   }

   @Override
   public final void write(Object value, Object sink) throws IOException {
      switch(this.kind) {
      case 0:
         String text = (String)value;
         ((JsonSink)sink).writeString(text);
         return;
      default:
         Boolean flag = (Boolean)value;
         ((JsonSink)sink).writeBoolean(flag);
      }

   }
}
