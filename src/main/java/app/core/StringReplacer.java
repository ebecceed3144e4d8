/*
 * Static helpers only. matches compares with ignoreCase set to true, so it returns false when
 * exactly one side is null.
 */
package app.core;

import kotlin.text.StringsKt;

/** The text helpers that app.core's merged classes call (ActionFunction's status checks). */
public final class StringReplacer {
    private StringReplacer() {
    }

    /** Whether the two texts are the same, case aside ("ok" matches "OK"); two nulls match. */
    public static boolean matches(String text, String other) {
        return StringsKt.equals(text, other, true);
    }
}
