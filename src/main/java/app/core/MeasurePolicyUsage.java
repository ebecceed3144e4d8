package app.core;

import app.core.me1;

/**
 * Records where a measure policy is used: in the measure block, the layout block, or not at all.
 */
public enum MeasurePolicyUsage {
  InMeasureBlock,
  InLayoutBlock,
  NotUsed;
  
  /**
   * Computed once because values() returns a new array on every call.
   */
  private static final me1 entries = Slots.enumEntries(values());
  
  public static me1 getEntries() {
    return entries;
  }
}
