/*
 * Builds two tables once, during class initialization, that map each enum constant's ordinal to a
 * case number (1 or 2) so switches can branch on LayoutPhase and ParentUsage; constants not listed
 * keep 0.
 */
package app.core;

// Ordinal lookup tables for switches over LayoutPhase and ParentUsage.
public abstract class CallPhaseSwitchMap {
   public static final int[] $SwitchMap$app$core$LayoutPhase;
   public static final int[] $SwitchMap$app$core$ParentUsage;

   static {
      int[] layoutPhases = new int[LayoutPhase.values().length];
      // Each store has its own try, so a constant that is missing at run time leaves its slot at 0
      // instead of making class initialization fail.
      try {
         layoutPhases[LayoutPhase.Measuring.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         layoutPhases[LayoutPhase.LayingOut.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$app$core$LayoutPhase = layoutPhases;
      int[] parentUsages = new int[ParentUsage.values().length];
      try {
         parentUsages[ParentUsage.InMeasureBlock.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         parentUsages[ParentUsage.InLayoutBlock.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$app$core$ParentUsage = parentUsages;
   }
}
