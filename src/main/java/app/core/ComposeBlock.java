/*
 * Composable callback whose invoke renders one of three blocks, chosen by kind, from a label or
 * title in arg1 and a modifier or action provider in arg2. Kind 0 draws text. Kind 1 and other
 * kinds draw a slot layout with a title slot and an action slot, and skip the group when the
 * composer says the block need not run.
 */
package app.core;

public final class ComposeBlock implements BiCallback {
   public final Object arg2;
   public final Comparable arg1;
   public final int kind;

   public ComposeBlock(String label, Modifier2 modifier, int flags) {
      this.kind = 0;
      this.arg1 = label;
      this.arg2 = modifier;
   }

   /**
    * For kind 1 the value must be a TitleSource and for other nonzero kinds a String, matching the
    * casts in invoke.
    */
   public ComposeBlock(Comparable value, ValueProvider provider, int kind) {
      this.kind = kind;
      this.arg1 = value;
      this.arg2 = provider;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      switch (this.kind) {
         case 0:
            ((Integer) changed).intValue();
            TextBlocks.renderText((String)this.arg1, (Modifier2)this.arg2, (ComposeContext)composer, ErrorPlugins.updateFlags(1));
            return UnitResult.VALUE;
         case 1: {
            // Bit 0 and whether the two low bits differ from 2 feed shouldExecute; changed 2 gives
            // 0 and false, while changed 3 gives 1 and true.
            int flags = ((Integer)changed).intValue();
            int lowBit = flags & 1;
            boolean active = (flags & 3) != 2;

            if (((ComposeContext)composer).shouldExecute(lowBit, active)) {
               TitleSource title = (TitleSource)this.arg1;
               ValueProvider action = (ValueProvider)this.arg2;
               LayoutBlocks.renderSlots(TaskHelper.composableBlock(2104559859, new SlotLambda(1, title), (ComposeContext)composer), null, TaskHelper.composableBlock(23976181, new ActionSlotLambda(0, action), (ComposeContext)composer), null, 0.0F, null, null, null, (ComposeContext)composer, 390);
            } else {
               ((ComposeContext)composer).skipGroup();
            }

            return UnitResult.VALUE;
         }
         default: {
            int flags = ((Integer)changed).intValue();
            int lowBit = flags & 1;
            boolean active = (flags & 3) != 2;

            if (((ComposeContext)composer).shouldExecute(lowBit, active)) {
               String title = (String)this.arg1;
               ValueProvider action = (ValueProvider)this.arg2;
               LayoutBlocks.renderSlots(TaskHelper.composableBlock(1620876422, new SlotLambda(2, title), (ComposeContext)composer), null, TaskHelper.composableBlock(-453144380, new ActionSlotLambda(1, action), (ComposeContext)composer), null, 0.0F, null, null, null, (ComposeContext)composer, 390);
            } else {
               ((ComposeContext)composer).skipGroup();
            }

            return UnitResult.VALUE;
         }
      }
   }
}
