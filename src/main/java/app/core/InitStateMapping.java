/*
 * Maps InitState ordinals to case numbers. NotInitialized is 1 and every other constant is 0; a
 * missing constant is skipped.
 */
package app.core;

public abstract class InitStateMapping {
   public static final int[] $SwitchMap$app$core$InitState;

   static {
      int[] map = new int[InitState.values().length];
      try {
         map[InitState.NotInitialized.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      $SwitchMap$app$core$InitState = map;
   }
}
