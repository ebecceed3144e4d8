/*
 * A message class with a name string, an int, two booleans and a presence bitmask zze. setName
 * stores the name and sets bit 1 of zze, while hasNumber, hasFlagOne and hasFlagTwo test bits 2, 4
 * and 8. dynamicMethod handles action codes through ActionOrdinalMap, lazily creating one shared
 * ReflectiveParser and using UserDisplayName as the builder.
 */
package app.core;

public final class TextRecord extends GeneratedMessageBase {
    private static volatile MessageParser PARSER;
    private static final TextRecord DEFAULT_INSTANCE = new TextRecord();
    // These field names are looked up reflectively through the message info.
    private boolean zzg;
    private int zze;
    private int zzi;
    private String zzf = "";
    private boolean zzh;

    static {
        GeneratedMessageBase.registerDefaultInstance(TextRecord.class, DEFAULT_INSTANCE);
    }

    /**
     * Both getClass calls throw NullPointerException on a null argument before any field changes,
     * so a failed call leaves the instance untouched.
     */
    public static void setName(TextRecord instance, String value) {
        instance.getClass();
        value.getClass();
        instance.zze |= 1;
        instance.zzf = value;
    }

    public final int getNumber() {
        return this.zzi;
    }

    public final String getName() {
        return this.zzf;
    }

    public final boolean getFlagOne() {
        return this.zzg;
    }

    public final boolean getFlagTwo() {
        return this.zzh;
    }

    /**
     * Each has-method tests a single bit. For example, zze = 3 (after setName and with bit 2 set)
     * gives hasNumber true and hasFlagOne false.
     */
    public final boolean hasNumber() {
        return (this.zze & 2) != 0;
    }

    public final boolean hasFlagOne() {
        return (this.zze & 4) != 0;
    }

    public final boolean hasFlagTwo() {
        return (this.zze & 8) != 0;
    }

    @Override
    public final Object dynamicMethod(int action) {
        switch (ActionOrdinalMap.actionOrdinals[action - 1]) {
            case 1:
                return new TextRecord();
            case 2:
                return new UserDisplayName(DEFAULT_INSTANCE);
            case 3:
                Object[] objects = {"", "", "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked creation: the lock and the second read make sure only one parser
                // is ever stored in PARSER.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (TextRecord.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ReflectiveParser();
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
}
