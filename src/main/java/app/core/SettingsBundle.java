/*
 * Plain mutable holder for eight SlotTable slots, two TextStyles, a RenderSpec and an initialized
 * flag, with no behaviour of its own.
 */
package app.core;

public final class SettingsBundle {
    public SlotTable secondSlot;
    public SlotTable thirdSlot;
    public SlotTable fourthSlot;
    public SlotTable fifthSlot;
    public SlotTable sixthSlot;
    public SlotTable seventhSlot;
    public SlotTable eighthSlot;
    public TextStyle firstTextStyle;
    public TextStyle secondTextStyle;
    public RenderSpec renderSpec;
    public boolean initialized;
    public SlotTable firstSlot;
}
