/*
 * Two small helpers: one stores a boolean preference under the key object's own key string, the
 * other joins strings in order through one builder.
 */
package app.core;

import android.content.SharedPreferences;

/**
 * Writes a preference flag: the value is stored as a boolean under the key's name and applied at
 * once, since callers hand in a fresh editor and do not apply it themselves.
 */
public final class CollectionUtils2 {

    public static void putFlag(ProfileCounterKey key, SharedPreferences.Editor editor, boolean value) {
        // apply() commits to memory at once and writes to disk asynchronously.
        editor.putBoolean(key.getKey(), value).apply();
    }

    /** Joins the parts into one string, in order. */
    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) sb.append(part);
        return sb.toString();
    }
}
