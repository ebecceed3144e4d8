/*
 * Protobuf-lite message with a bit field and two string fields. Its d method answers runtime
 * requests through ActionOrdinalMap, in the same way as the long-valued message.
 */
package app.core;

public final class ProtoStringMessage extends GeneratedMessageLite {
    private int bitField;
    private String sourceName = "";
    private String targetName = "";

    @Override
    public final Object d(int method) {
        // A mapped value outside 1 to 7 reaches the default branch and throws.
        switch (ActionOrdinalMap.actionOrdinals[method - 1]) {
            case 1:
                return new ProtoStringMessage();
            case 2:
                return new MessageWrapper(DEFAULT_INSTANCE);
            case 3:
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // The parser is created lazily and only once: the volatile field is checked again
                // inside the class lock before a new parser is assigned.
                MessageParser localParser = PARSER;
                if (localParser == null) {
                    synchronized (ProtoStringMessage.class) {
                        localParser = PARSER;
                        if (localParser == null) {
                            localParser = new RuntimeMessageParser();
                            PARSER = localParser;
                        }
                    }
                }
                return localParser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
    /**
     * Returns the stored field, which stays at its initial empty value until it is set.
     */
    public final String getSourceName() {
        return sourceName;
    }

    private static final ProtoStringMessage DEFAULT_INSTANCE;

    static {
        // Runs at class load, so the default instance is registered before d can return it.
        ProtoStringMessage defaultInstance = new ProtoStringMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(ProtoStringMessage.class, defaultInstance);
    }

    private static volatile MessageParser PARSER;
}
