/*
 * Lists four function class kinds plus an UNKNOWN entry, and holds a companion object and an
 * entries list built once from values().
 */
package app.core;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum FunctionClassKind
{
  Function,
  SuspendFunction,
  KFunction,
  KSuspendFunction,
  UNKNOWN;
  
  public static final FunctionClassKindCompanion Companion = new FunctionClassKindCompanion();
  private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
