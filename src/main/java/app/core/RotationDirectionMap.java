/*
 * Maps RotationDirection ordinals to case numbers: CounterClockwise is 1 and Clockwise is 2. Other
 * constants stay 0, and a missing constant is skipped.
 */
package app.core;

public abstract class RotationDirectionMap {
   public static final int[] $SwitchMap$app$core$RotationDirection;

   static {
      int[] map = new int[RotationDirection.values().length];
      try {
         map[RotationDirection.CounterClockwise.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         map[RotationDirection.Clockwise.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

      $SwitchMap$app$core$RotationDirection = map;
   }
}
