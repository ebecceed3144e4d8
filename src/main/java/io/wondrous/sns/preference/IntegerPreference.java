/*
 * Reads and writes one int under its key through the TypedPreference base. get returns the
 * constructor's default until something is stored.
 */
package io.wondrous.sns.preference;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * An int kept in shared preferences, with the default given for when none is stored.
 */
public class IntegerPreference extends TypedPreference<Integer> {

    private final int mDefaultValue;

    public IntegerPreference(@NonNull SharedPreferences preferences, @NonNull String key, int defaultValue) {
        super(preferences, key);
        mDefaultValue = defaultValue;
    }

    @NonNull
    @Override
    public Integer get() {
        return mPreferences.getInt(mKey, mDefaultValue);
    }

    @Override
    public void set(Integer value) {
        // A null value can't be stored, because unboxing it for putInt throws. A value equal to
        // the default is still written under the key.
        commit(mPreferences.edit().putInt(mKey, value));
    }
}
