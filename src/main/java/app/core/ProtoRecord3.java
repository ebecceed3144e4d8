/*
 * A message class whose single dispatch method, dynamicMethod, answers each action code. The codes
 * return, in order, a new instance, a builder over the default instance, the message info, the
 * shared default instance, and a parser created lazily. Two more codes return a constant
 * initialized byte and null. The seven private fields are read only through the message info.
 */
package app.core;

@SuppressWarnings("unused")
public final class ProtoRecord3 extends LiteMessageBase {
    /**
     * Volatile so that a parser published under the lock is seen by threads that read it outside
     * the lock.
     */
    private static volatile LiteParser PARSER;
    private static final ProtoRecord3 DEFAULT_INSTANCE;
    // These field names are looked up reflectively through the message info.
    private int zzc;
    private int zzd;
    private int zze;
    private int zzf;
    private boolean zzg;
    private boolean zzh;
    private float zzi;

    static {
        ProtoRecord3 defaultInstance = new ProtoRecord3();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessageBase.registerDefaultInstance(ProtoRecord3.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Action codes are 1-based indexes into LiteActionOrdinalMap. An index outside the array
        // throws ArrayIndexOutOfBoundsException, and a mapped value outside 1–7 throws
        // UnsupportedOperationException.
        switch (LiteActionOrdinalMap.actionOrdinals[method - 1]) {
            case 1:
                return new ProtoRecord3();
            case 2:
                return new ProtoRecord3Builder(DEFAULT_INSTANCE);
            case 3: {
                Object[] objects = {
                        "",
                        "",
                        RecordCategory.verifier(),
                        "",
                        RecordStatus.verifier(),
                        "",
                        RecordMode.verifier(),
                        "",
                        "",
                        ""
                };
                return new LiteRawMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                LiteParser parser = PARSER;
                if (parser == null) {
                    Object newParser;
                    // The field is read again inside the lock so that two threads racing past the
                    // first null check create only one parser.
                    synchronized (ProtoRecord3.class) {
                        newParser = PARSER;
                        if (newParser == null) {
                            newParser = new LiteDefaultParser();
                            PARSER = (LiteParser) newParser;
                        }
                    }
                    return newParser;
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

}
