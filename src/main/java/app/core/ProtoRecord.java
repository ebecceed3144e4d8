/*
 * A lite protocol message with a header, payload, trailer, two names and a timestamp. Framework
 * requests go through dispatch. The static block creates one default instance and registers it
 * with the base class, and dispatch returns that instance, a fresh message, a builder, message
 * info or the shared parser.
 */
package app.core;

public final class ProtoRecord extends LiteMessageBase {
    private static final ProtoRecord DEFAULT_INSTANCE;
    private static volatile LiteParser PARSER;
    private int bitField;
    private RecordHeader header_;
    private RecordPayload payload_;
    private String sourceName_ = "";
    private String targetName_ = "";
    private long timestamp_;
    private RecordTrailer trailer_;

    @Override
    public final Object dispatch(int i) {
        // i is 1-based because one is subtracted before indexing, so 0 or a value past the end of
        // the table throws ArrayIndexOutOfBoundsException.
        switch (EnumMappings.ordinals[i - 1]) {
            case 1:
                return new ProtoRecord();
            case 2:
                return new ProtoRecordBuilder(DEFAULT_INSTANCE);
            case 3:
                return new LiteMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                // Double-checked locking: the volatile field is read without a lock, then read
                // again inside the class lock, so only one parser is ever stored even when several
                // threads race here.
                LiteParser parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoRecord.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultLiteParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        ProtoRecord protoRecord = new ProtoRecord();
        DEFAULT_INSTANCE = protoRecord;
        LiteMessageBase.registerDefaultInstance(ProtoRecord.class, protoRecord);
    }
}
