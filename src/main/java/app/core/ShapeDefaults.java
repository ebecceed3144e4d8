/*
 * Holds DEFAULT_VALUE of zero; its static block also reads ShapeKey.CornerExtraExtraLarge.
 */
package app.core;

public abstract class ShapeDefaults {
   public static final int DEFAULT_VALUE;

   static {
      DEFAULT_VALUE = 0;
      ShapeKey corner = ShapeKey.CornerExtraExtraLarge;
   }
}
