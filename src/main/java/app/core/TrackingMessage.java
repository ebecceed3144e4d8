/*
 * Generated-message class holding a label, a repeated list of TrackingItem, start and end times
 * and a count, with presence bits in bitField. Static setters change a given instance directly,
 * and every write to the list first calls ensureItemsMutable. dynamicMethod is the single entry
 * point that returns a new instance, a builder, schema info, the default instance or a lazily
 * created parser.
 */
package app.core;

public final class TrackingMessage extends GeneratedMessageBase
{
    /**
     * Presence bits: 1 label, 2 startMillis, 4 endMillis, 8 count. After setStartMillis and
     * setEndMillis the value is 6, so hasStartMillis and hasEndMillis are true and hasCount is
     * false.
     */
    private int bitField;
    private String label;
    private MessageList items;
    private long startMillis;
    private long endMillis;
    private int count;


    static
    {
        // The default instance is built and registered once, at class initialisation; newBuilder
        // and dynamicMethod both draw on it.
        TrackingMessage defaultInstance = new TrackingMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(TrackingMessage.class, defaultInstance);
    }

    public TrackingMessage()
    {
        // A fresh message starts with an empty label and the shared empty list rather than nulls.
        label = "";
        items = ArrayMessageList.EMPTY;
    }

    public static TrackingMessageBuilder newBuilder() {
        return (TrackingMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void removeItem(int index, TrackingMessage instance) {
        // Runs first so the removal goes to a mutable list instead of a possibly shared immutable
        // one.
        instance.ensureItemsMutable();
        instance.items.remove(index);
    }

    public static void setStartMillis(long value, TrackingMessage instance) {
        instance.bitField |= 2;
        instance.startMillis = value;
    }

    public static void setLabel(String value, TrackingMessage instance) {
        instance.getClass();
        // getClass on value throws NullPointerException for a null label before any field changes.
        value.getClass();
        instance.bitField |= 1;
        instance.label = value;
    }

    public static void clearItems(TrackingMessage instance) {
        instance.getClass();
        // Swaps in the shared empty list instead of clearing in place; the list has no presence
        // bit.
        instance.items = ArrayMessageList.EMPTY;
    }

    public static void setItem(TrackingMessage instance, int index, TrackingItem item) {
        instance.getClass();
        instance.ensureItemsMutable();
        instance.items.set(index, item);
    }

    /**
     * The names are swapped: value is the message and instance is the item. Both are null-checked
     * through getClass before the add.
     */
    public static void addItem(TrackingMessage value, TrackingItem instance) {
        value.getClass();
        instance.getClass();
        value.ensureItemsMutable();
        value.items.add(instance);
    }

    public static void setEndMillis(long value, TrackingMessage instance) {
        instance.bitField |= 4;
        instance.endMillis = value;
    }

    public long getStartMillis() {
        return startMillis;
    }

    public String getLabel() {
        return label;
    }

    public static void addAllItems(TrackingMessage values, Iterable instance) {
        values.ensureItemsMutable();

        MessageList list = values.items;
        MessageListUtils.addAll(instance, list);
    }

    public MessageList getItemsList() {
        return items;
    }

    @Override
    public final Object dynamicMethod(int method)
    {
        Object object;
        // The method number goes through EnumOrdinalMap first; mapped values outside 1 to 7 throw
        // UnsupportedOperationException.
        switch (EnumOrdinalMap.ordinalMap[method - 1])
        {
            default:
                throw new UnsupportedOperationException();
            case 1:
                object = new TrackingMessage();
                break;
            case 2:
                object = new TrackingMessageBuilder(TrackingMessage.DEFAULT_INSTANCE);
                break;
            case 3:
                TrackingMessage trackingMessage = TrackingMessage.DEFAULT_INSTANCE;
                object = new MessageSchemaInfo(trackingMessage, "", new Object[]{"", "", TrackingItem.class, "", "", "", ""});
                break;
            case 4:
                object = TrackingMessage.DEFAULT_INSTANCE;
                break;
            case 5:
                object = parser;
                // parser is volatile and read once outside the lock. It is then rechecked under
                // the class lock, so only one ReflectiveParser is ever stored.
                if (object == null)  {
                    synchronized (TrackingMessage.class) {
                        object = parser;
                        if (object == null) {
                            MessageParser messageParser = new ReflectiveParser();
                            parser = messageParser;
                            object = messageParser;
                        }
                    }
                }
                break;
            case 6:
                object = (byte) 1;
                break;
            case 7:
                object = null;
        }
        return object;
    }

    public int getCount() {
        return count;
    }

    public TrackingItem getItem(int index) {
        return (TrackingItem)items.get(index);
    }

    public int getItemCount() {
        return items.size();
    }

    public long getEndMillis() {
        return endMillis;
    }

    public boolean hasCount() {
        return (bitField & 8) != 0;
    }

    public boolean hasEndMillis() {
        return (bitField & 4) != 0;
    }

    public boolean hasStartMillis() {
        return (bitField & 2) != 0;
    }

    private static final TrackingMessage DEFAULT_INSTANCE;

    private static volatile MessageParser parser;

    /**
     * A list that reports isMutable is kept. Otherwise it is replaced by a mutable copy, and the
     * old list is left untouched for any other holder. The cast requires items to be an
     * AbstractMessageList.
     */
    public final void ensureItemsMutable()
    {
        MessageList current = items;
        MessageList list = current;
        boolean mv = ((AbstractMessageList) list).isMutable;
        if (mv) return;

        list = items;
        items = GeneratedMessageBase.mutableCopyOf(list);
    }
}
