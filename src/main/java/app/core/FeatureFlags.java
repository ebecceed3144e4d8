/*
 * Holds seven boolean flags in a protobuf-lite style message, with one presence bit per flag kept
 * in bitField0. The static setters write through a passed instance. The getters read the stored
 * value only. dispatch answers the numbered requests of GeneratedMessageBase by way of
 * EnumOrdinalMap: a fresh instance, a builder, message info, the shared default, a lazily built
 * parser, and the initialized byte.
 */
package app.core;

public final class FeatureFlags extends GeneratedMessageBase {
    private static final FeatureFlags DEFAULT_INSTANCE;
    /**
     * Presence bits run 0x01 for the first flag up to 0x40 for the seventh, and the shown code
     * only ever sets them. For example, setThirdFlag on a fresh message turns bitField0 from 0
     * into 4.
     */
    private int bitField0;
    private boolean fifthFlag_;
    private boolean firstFlag_;
    private boolean fourthFlag_;
    private boolean seventhFlag_;
    private boolean secondFlag_;
    private boolean sixthFlag_;
    private boolean thirdFlag_;
    /**
     * Built on first use in dispatch case 5. It is volatile so that a thread skipping the lock
     * still sees a fully built parser.
     */
    private static volatile MessageParser PARSER;

    static {
        // The default instance is created once and registered under this class, so dispatch and
        // newBuilder share it.
        FeatureFlags defaultInstance = new FeatureFlags();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(FeatureFlags.class, defaultInstance);
    }

    public static FeatureFlags getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ToggleSettingsWrapper newBuilder() {
        return (ToggleSettingsWrapper) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * The bit is set before the value is stored, so storing false still marks the flag as present.
     */
    public static void setFirstFlag(FeatureFlags featureFlags, boolean value) {
        featureFlags.bitField0 |= 0x01;
        featureFlags.firstFlag_ = value;
    }

    public static void setSecondFlag(FeatureFlags featureFlags, boolean value) {
        featureFlags.bitField0 |= 0x02;
        featureFlags.secondFlag_ = value;
    }

    public static void setThirdFlag(FeatureFlags featureFlags, boolean value) {
        featureFlags.bitField0 |= 0x04;
        featureFlags.thirdFlag_ = value;
    }

    public static void setFourthFlag(FeatureFlags featureFlags, boolean value) {
        featureFlags.bitField0 |= 0x08;
        featureFlags.fourthFlag_ = value;
    }

    public static void setFifthFlag(FeatureFlags featureFlags, boolean value) {
        featureFlags.bitField0 |= 0x10;
        featureFlags.fifthFlag_ = value;
    }

    public static void setSixthFlag(FeatureFlags featureFlags, boolean value) {
        featureFlags.bitField0 |= 0x20;
        featureFlags.sixthFlag_ = value;
    }

    public static void setSeventhFlag(FeatureFlags featureFlags, boolean value) {
        featureFlags.bitField0 |= 0x40;
        featureFlags.seventhFlag_ = value;
    }

    public final boolean getFirstFlag() {
        return firstFlag_;
    }

    public final boolean getSeventhFlag() {
        return seventhFlag_;
    }

    public final boolean getSecondFlag() {
        return secondFlag_;
    }

    public final boolean getThirdFlag() {
        return thirdFlag_;
    }

    public final boolean getFourthFlag() {
        return fourthFlag_;
    }

    public final boolean getFifthFlag() {
        return fifthFlag_;
    }

    public final boolean getSixthFlag() {
        return sixthFlag_;
    }

    @Override
    public final Object dispatch(int method) {
        // The request number is 1-based, so it is lowered by one to index the ordinal map, whose
        // entry picks the case.
        switch (EnumOrdinalMap.ordinalMap[method - 1]) {
            case 1:
                return new FeatureFlags();
            case 2:
                return new ToggleSettingsWrapper(DEFAULT_INSTANCE);
            case 3: {
                // The eight empty strings and the empty info string are passed unchanged to
                // RawMessageInfo.
                Object[] objectsToPass = {"", "", "", "", "", "", "", ""};
                String info = "";
                return new RawMessageInfo(DEFAULT_INSTANCE, info, objectsToPass);
            }
            case 4: {
                return DEFAULT_INSTANCE;
            }
            case 5: {
                MessageParser parser = PARSER;
                if (parser == null) {
                    // The second check inside the lock stops two threads that both saw null from
                    // each building a parser.
                    synchronized (FeatureFlags.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ReflectiveParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 6:
                // The value 1 is returned boxed as a byte.
                return (byte) 1;
            case 7:
                return null;
            default:
                // Any request number the ordinal map does not send to cases 1 to 7 is rejected.
                throw new UnsupportedOperationException();
        }
    }
}
