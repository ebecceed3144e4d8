package io.wondrous.sns.preference;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * One value of type T kept in shared preferences under a key.
 */
public abstract class TypedPreference<T> {

    @NonNull
    protected final SharedPreferences mPreferences;

    @NonNull
    protected final String mKey;

    public TypedPreference(@NonNull SharedPreferences preferences, @NonNull String key) {
        mPreferences = preferences;
        mKey = key;
    }

    public abstract T get();

    public abstract void set(T value);

    /**
     * @return whether a value is stored under the key
     */
    public boolean isSet() {
        return mPreferences.contains(mKey);
    }

    /**
     * Removes the stored value; get() then gives the default.
     */
    public void delete() {
        commit(mPreferences.edit().remove(mKey));
    }

    protected void commit(@NonNull SharedPreferences.Editor editor) {
        editor.apply();
    }
}
