/*
 * A generated message with flags, a limit, a name and a nested settings object. Presence of
 * optional fields is tracked as bits in bitField. The static block registers one default instance,
 * which seeds builders and is the value returned by dispatch case 4, and dispatch maps its 1-based
 * argument through EnumIndexMap.ordinalMap to a new message, a builder, message info, the default
 * instance or the lazily created parser.
 */
package app.core;

public final class ProtoSettings extends GeneratedMessageBase {
    private static final ProtoSettings DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER = null;
    private int bitField;
    private boolean enabled_;
    private int limit_;
    private boolean locked_;
    private boolean active_;
    private String name_ = "";
    private SettingsDetail settings_;

    public static void setName(ProtoSettings protoSettings, String str) {
        // getClass() is called only for its implicit null check, so passing a null message throws
        // NullPointerException.
        protoSettings.getClass();
        // Sets bit 2 to mark the name as present before the name is stored.
        protoSettings.bitField |= 2;
        protoSettings.name_ = str;
    }

    public static ProtoSettingsBuilder newBuilder() {
        // Every builder starts from the shared default instance.
        return (ProtoSettingsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override // app.core.GeneratedMessageBase
    public final Object dispatch(int i) {
        switch (EnumIndexMap.ordinalMap[i - 1]) {
            case 1:
                return new ProtoSettings();
            case 2:
                return new ProtoSettingsBuilder(DEFAULT_INSTANCE);
            case 3:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                // Double-checked locking on the volatile PARSER field means at most one parser is
                // stored, even under concurrent first use.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoSettings.class) {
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
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final int getCount() {
        // Returns limit_, the field whose presence hasLimit reports.
        return this.limit_;
    }

    public final SettingsDetail getSettings() {
        SettingsDetail settingsDetail = this.settings_;
        // Never returns null. An unset settings field yields SettingsDetail's default instance.
        return settingsDetail == null ? SettingsDetail.getDefaultInstance() : settingsDetail;
    }

    public final String getName() {
        return this.name_;
    }

    public final boolean isEnabled() {
        return this.enabled_;
    }

    public final boolean isHidden() {
        // isHidden reads the locked_ field, while isLocked reads bit 1 of bitField instead.
        return this.locked_;
    }

    public final boolean isActive() {
        return this.active_;
    }

    public final boolean isLocked() {
        return (this.bitField & 1) != 0;
    }

    public final boolean hasLimit() {
        // Bit 32 marks the limit as set. For example, a bitField of 33 makes both isLocked and
        // hasLimit true.
        return (this.bitField & 32) != 0;
    }

    static {
        ProtoSettings protoSettings = new ProtoSettings();
        DEFAULT_INSTANCE = protoSettings;
        GeneratedMessageBase.registerDefaultInstance(ProtoSettings.class, protoSettings);
    }
}
