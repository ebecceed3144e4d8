/*
 * Three shared marker instances, and each table starts with a 16-slot array.
 */
package app.core;

public final class SlotTable {
    public static final SlotTable MARKER_ONE = new SlotTable();
    public static final SlotTable MARKER_THREE = new SlotTable();
    public static final SlotTable MARKER_TWO = new SlotTable();
    public final SlotArray slots = new SlotArray(new Slot[16]);
}
