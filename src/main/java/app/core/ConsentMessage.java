/*
 * Protobuf-lite message that stores a consent type and a consent status as raw enum numbers.
 * dynamicMethod answers the runtime's requests for a new instance, a builder, schema info, the
 * default instance or the parser. The getters turn the stored numbers back into enum values.
 */
package app.core;

public final class ConsentMessage extends GeneratedMessageLite {
    private static final ConsentMessage DEFAULT_INSTANCE = new ConsentMessage();
    private static volatile MessageParser PARSER;
    private int bitField0;
    private int consentStatus;
    private int consentType;

    static {
        GeneratedMessageLite.registerDefaultInstance(ConsentMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // i is translated through ActionOrdinalMap before the switch, so the case numbers follow
        // that table and not i itself, and i must be at least 1.
        switch (ActionOrdinalMap.actionOrdinals[i - 1]) {
            case 1:
                return new ConsentMessage();
            case 2:
                return new MessageWrapper(DEFAULT_INSTANCE);
            case 3:
                ConsentMessage consentMessage = DEFAULT_INSTANCE;
                return new ProtoMessageInfo(consentMessage, "", new Object[]{"", "", ConsentType.verifier(), "", ConsentStatus.verifier()});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking on the class. PARSER is volatile, so a parser published
                // by one thread is seen whole by others, and only one is created.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ConsentMessage.class) {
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

    public final ConsentStatus getConsentStatus() {
        // forNumber gives null for a number it does not know, so such values are reported as
        // CONSENT_STATUS_UNSPECIFIED rather than null.
        ConsentStatus status = ConsentStatus.forNumber(this.consentStatus);
        return status == null ? ConsentStatus.CONSENT_STATUS_UNSPECIFIED : status;
    }

    public final ConsentType getConsentType() {
        // Same fallback as the status getter: unknown stored numbers read as
        // CONSENT_TYPE_UNSPECIFIED.
        ConsentType type = ConsentType.forNumber(this.consentType);
        return type == null ? ConsentType.CONSENT_TYPE_UNSPECIFIED : type;
    }

}
