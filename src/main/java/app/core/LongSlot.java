/*
 * Holds a single mutable long value on top of SlotBase.
 */
package app.core;

public final class LongSlot extends SlotBase {
    public long value;
}
