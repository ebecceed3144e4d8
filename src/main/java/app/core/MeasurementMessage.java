/*
 * A protobuf-lite style message with six scalar and string fields whose presence is tracked in one
 * bit mask. Static setters write a field and set its bit. The clear methods reset the field to its
 * default and drop the bit, and the has methods test the bit. dynamicMethod answers runtime
 * requests by case number. A default instance is built and registered when the class loads, and
 * newBuilder creates builders from it.
 */
package app.core;

public final class MeasurementMessage extends GeneratedMessageLite {
    private static final MeasurementMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    /**
     * Presence bits are 1 timestamp, 2 name, 4 label, 8 count, 16 ratio and 32 value. After
     * setTimestamp and setCount on a fresh message, the mask is 9.
     */
    private int bitField0_;
    private double value_;
    private float ratio_;
    private long count_;
    private long timestamp_;
    /**
     * Strings start empty rather than null, and the setters reject null, so these getters do not
     * return null.
     */
    private String name_ = "";
    private String label_ = "";

    static {
        MeasurementMessage defaultMeasurementMessage = new MeasurementMessage();
        DEFAULT_INSTANCE = defaultMeasurementMessage;
        GeneratedMessageLite.registerDefaultInstance(MeasurementMessage.class, defaultMeasurementMessage);
    }

    public static DelegateWrapper newBuilder() {
        return (DelegateWrapper) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setValue(MeasurementMessage measurementMessage, double d) {
        measurementMessage.bitField0_ |= 32;
        measurementMessage.value_ = d;
    }

    public static void setTimestamp(MeasurementMessage measurementMessage, long j) {
        measurementMessage.bitField0_ |= 1;
        measurementMessage.timestamp_ = j;
    }

    public static void setName(MeasurementMessage measurementMessage, String str) {
        measurementMessage.getClass();
        // getClass on a null string throws NullPointerException before anything is written,
        // leaving both the field and the mask unchanged.
        str.getClass();
        measurementMessage.bitField0_ |= 2;
        measurementMessage.name_ = str;
    }

    public static void clearLabel(MeasurementMessage measurementMessage) {
        // -5 is every bit except 4, so only the label bit drops; -9 and -33 below clear bits 8 and
        // 32 the same way.
        measurementMessage.bitField0_ &= -5;
        // Resets to the default instance's label, so a cleared field matches a fresh message.
        measurementMessage.label_ = DEFAULT_INSTANCE.label_;
    }

    public static void clearCount(MeasurementMessage measurementMessage) {
        measurementMessage.bitField0_ &= -9;
        measurementMessage.count_ = 0L;
    }

    public static void setCount(MeasurementMessage measurementMessage, long j) {
        measurementMessage.bitField0_ |= 8;
        measurementMessage.count_ = j;
    }

    public static void setLabel(MeasurementMessage measurementMessage, String str) {
        measurementMessage.getClass();
        str.getClass();
        measurementMessage.bitField0_ |= 4;
        measurementMessage.label_ = str;
    }

    public static void clearValue(MeasurementMessage measurementMessage) {
        measurementMessage.bitField0_ &= -33;
        measurementMessage.value_ = 0.0d;
    }

    public final String getName() {
        return this.name_;
    }

    public final String getLabel() {
        return this.label_;
    }

    public final boolean hasValue() {
        return (this.bitField0_ & 32) != 0;
    }

    public final boolean hasRatio() {
        return (this.bitField0_ & 16) != 0;
    }

    public final boolean hasCount() {
        return (this.bitField0_ & 8) != 0;
    }

    public final boolean hasTimestamp() {
        return (this.bitField0_ & 1) != 0;
    }

    public final boolean hasLabel() {
        return (this.bitField0_ & 4) != 0;
    }

    @Override
    public final Object dynamicMethod(int where) {
        // The argument is shifted to a zero-based index into EnumOrdinalMap.ordinalMap, and the
        // stored number picks the case. Any number outside 1 to 7 throws
        // UnsupportedOperationException.
        switch (EnumOrdinalMap.ordinalMap[where - 1]) {
            case 1:
                return new MeasurementMessage();
            case 2:
                return new DelegateWrapper(DEFAULT_INSTANCE);
            case 3:
                // Case 3 returns schema info built from the default instance and a seven-element
                // object array.
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking on the volatile PARSER creates one RuntimeMessageParser
                // and returns that same parser to every caller.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (MeasurementMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new RuntimeMessageParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final double getValue() {
        return this.value_;
    }

    public final float getRatio() {
        return this.ratio_;
    }

    public final long getCount() {
        return this.count_;
    }

    public final long getTimestamp() {
        return this.timestamp_;
    }
}
