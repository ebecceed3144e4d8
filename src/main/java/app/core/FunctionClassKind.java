package app.core;

public enum FunctionClassKind
{
  Function,
  SuspendFunction,
  KFunction,
  KSuspendFunction,
  UNKNOWN;
  
  public static final FunctionClassKindCompanion Companion = new FunctionClassKindCompanion();
  /**
   * entries is built once from values() when the class initialises.
   */
  private static final EnumEntryList entries = SlotBase.entriesOf(values());
}
