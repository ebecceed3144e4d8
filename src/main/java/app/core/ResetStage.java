/*
 * A change operation that rewinds a slot table writer to its start. It refuses to run while an
 * insert is in progress. It then resets the group and slot cursors and the node count, so the
 * whole group range lies outside the gap.
 */
package app.core;

public final class ResetStage extends ChangeOperation {
   public static final ResetStage DEFAULT = new ResetStage(0, 0, 3);

   public ResetStage(int intArgs, int objectArgs, int variant) {
      super(intArgs, objectArgs, variant);
   }

   @Override
   public final void reset(TreeApplier applier, RememberTracker tracker, SlotTableWriter writer, OperationArgs args, ChangeContext context) {
      // A non-zero insertCount means an insert is open, so resetting would lose the cursor state
      // that insert needs.
      if (writer.insertCount != 0) {
         RuntimeErrors.raise("Cannot reset when inserting");
      }

      writer.prepareForReset();
      writer.currentGroup = 0;
      // The end is the capacity minus the gap length, so the group range covers only groups in
      // use.
      writer.currentGroupEnd = writer.getCapacity() - writer.groupGapLength;
      writer.currentSlot = 0;
      writer.currentSlotEnd = 0;
      writer.nodeCount = 0;
   }
}
