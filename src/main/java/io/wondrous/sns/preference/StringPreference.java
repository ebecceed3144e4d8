/*
 * Stores one string under the key; get falls back to mDefaultValue only when the key is absent.
 */
package io.wondrous.sns.preference;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A string kept in shared preferences; null unless another default is given.
 */
public class StringPreference extends TypedPreference<String> {

    @Nullable
    private final String mDefaultValue;

    public StringPreference(@NonNull SharedPreferences preferences, @NonNull String key) {
        // Chaining with a null default means get returns null for a missing key.
        this(preferences, key, null);
    }

    public StringPreference(@NonNull SharedPreferences preferences, @NonNull String key, @Nullable String defaultValue) {
        super(preferences, key);
        mDefaultValue = defaultValue;
    }

    @Nullable
    @Override
    public String get() {
        return mPreferences.getString(mKey, mDefaultValue);
    }

    @Override
    public void set(@Nullable String value) {
        // Storing null removes the key in SharedPreferences, so get then returns mDefaultValue
        // again.
        commit(mPreferences.edit().putString(mKey, value));
    }
}
