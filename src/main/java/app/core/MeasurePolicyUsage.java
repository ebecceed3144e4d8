/*
 * Enum of three constants whose entries list is built once from values() and returned by every
 * getEntries call.
 */
package app.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MeasurePolicyUsage {
  InMeasureBlock,
  InLayoutBlock,
  NotUsed;
  
  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
  
  public static EnumEntries getEntries() {
    return entries;
  }
}
