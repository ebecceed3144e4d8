/*
 * Checks whether an int is a known number for one of eight enum kinds. Each shared instance fixes
 * its kind through type, and isValid asks that enum's fromNumber, accepting any non-null result.
 */
package app.core;

public final class EnumVerifier implements EnumValueVerifier {
    /**
     * Picks the enum that isValid consults. It is set once and never changes.
     */
    public final int type;
    public static final EnumVerifier KIND_VERIFIER = new EnumVerifier(0);
    public static final EnumVerifier STATE_VERIFIER = new EnumVerifier(1);
    public static final EnumVerifier SOURCE_VERIFIER = new EnumVerifier(2);
    public static final EnumVerifier STATUS_VERIFIER = new EnumVerifier(3);
    public static final EnumVerifier LEVEL_VERIFIER = new EnumVerifier(4);
    public static final EnumVerifier CATEGORY_VERIFIER = new EnumVerifier(5);
    public static final EnumVerifier EVENT_KIND_VERIFIER = new EnumVerifier(6);
    public static final EnumVerifier EVENT_STATUS_VERIFIER = new EnumVerifier(7);

    public EnumVerifier(int i) {
        this.type = i;
    }

    @Override
    public final boolean isValid(int i) {
        // Any type outside 0 to 6 falls through to the event status check, so a verifier built
        // with 7 or higher behaves like EVENT_STATUS_VERIFIER.
        switch (this.type) {
            case 0:
                return RecordKind.fromNumber(i) != null;
            case 1:
                return RecordState.fromNumber(i) != null;
            case 2:
                return RecordSource.fromNumber(i) != null;
            case 3:
                return RecordStatus.fromNumber(i) != null;
            case 4:
                return RecordLevel.fromNumber(i) != null;
            case 5:
                return RecordCategory.fromNumber(i) != null;
            case 6:
                return EventKind.fromNumber(i) != null;
            default:
                return EventStatus.fromNumber(i) != null;
        }
    }
}
