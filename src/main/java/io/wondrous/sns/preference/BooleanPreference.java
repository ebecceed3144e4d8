/*
 * Reads and writes one boolean under its key, using the mPreferences, mKey and commit it inherits
 * from TypedPreference. get falls back to the stored default, which is false with the two-argument
 * constructor.
 */
package io.wondrous.sns.preference;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * A boolean kept in shared preferences; false unless another default is given.
 */
public class BooleanPreference extends TypedPreference<Boolean> {

    private final boolean mDefaultValue;

    public BooleanPreference(@NonNull SharedPreferences preferences, @NonNull String key) {
        this(preferences, key, false);
    }

    public BooleanPreference(@NonNull SharedPreferences preferences, @NonNull String key, boolean defaultValue) {
        super(preferences, key);
        mDefaultValue = defaultValue;
    }

    @NonNull
    @Override
    public Boolean get() {
        return mPreferences.getBoolean(mKey, mDefaultValue);
    }

    @Override
    public void set(Boolean value) {
        // A null value can't be stored, because unboxing it for putBoolean throws.
        commit(mPreferences.edit().putBoolean(mKey, value));
    }
}
