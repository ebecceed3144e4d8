/*
 * Immutable width and height pair with value equality, a 31-based hash and a Size(...) text form.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Dimensions {
   public static final Dimensions EMPTY;
   public final ErrorPlugins width;
   public final ErrorPlugins height;

   static {
      UndefinedDimension undefined;
      // Both sides use the one undefined marker, so EMPTY equals any Dimensions built from two
      // undefined values.
      EMPTY = new Dimensions(undefined = UndefinedDimension.UNDEFINED, undefined);
   }

   public Dimensions(ErrorPlugins width, ErrorPlugins height) {
      this.width = width;
      this.height = height;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Dimensions)) {
         return false;
      } else {
         Dimensions dimensions = (Dimensions)other;
         if (!Intrinsics.areEqual(this.width, dimensions.width)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.height, dimensions.height);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Width hash times 31 plus height hash; width hash 2 and height hash 3 give 65.
      return this.height.hashCode() + this.width.hashCode() * 31;
   }

   @Override
   public final String toString() {
      return "Size(width=" + this.width + ", height=" + this.height + ")";
   }
}
