/*
 * Keeps a set of strings under the key; add and remove read a copy, change it, and write the whole
 * set back through set.
 */
package io.wondrous.sns.preference;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A set of strings kept in shared preferences; empty when none is stored.
 */
public class StringSetPreference extends TypedPreference<Set<String>> {

    public StringSetPreference(@NonNull SharedPreferences preferences, @NonNull String key) {
        super(preferences, key);
    }

    /**
     * @return a copy of the stored set, which callers may change
     */
    @NonNull
    @Override
    public Set<String> get() {
        // The set given by getStringSet must not be changed, so callers get their own copy.
        return new HashSet<>(mPreferences.getStringSet(mKey, Collections.emptySet()));
    }

    @Override
    public void set(@NonNull Set<String> value) {
        // Storing a copy keeps later changes to the caller's set from reaching the stored one.
        commit(mPreferences.edit().putStringSet(mKey, new HashSet<>(value)));
    }

    /** Stores the set with value added. */
    public void add(@NonNull String value) {
        Set<String> values = get();
        values.add(value);
        set(values);
    }

    /** Stores the set with value removed. */
    public void remove(@NonNull String value) {
        Set<String> values = get();
        values.remove(value);
        set(values);
    }
}
