/*
 * Provides one shared CallAnnotation instance with no members that behaves like an annotation: it
 * equals any other CallAnnotation, hashes to 0 and prints as @name().
 */
package app.core;

public final class EmptyCallAnnotation implements CallAnnotation {
   public static final EmptyCallAnnotation INSTANCE = new EmptyCallAnnotation();

   @Override
   public final Class annotationType() {
      return CallAnnotation.class;
   }

   @Override
   public final boolean equals(Object other) {
      return other instanceof CallAnnotation;
   }

   @Override
   public final int hashCode() {
      return 0;
   }

   @Override
   public final String toString() {
      return "@" + CallAnnotation.class.getName() + "()";
   }
}
