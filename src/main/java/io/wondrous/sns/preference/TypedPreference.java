/*
 * Base for one typed value in shared preferences: subclasses read through mPreferences and mKey in
 * get and send every write through commit, while isSet, delete and toObservable work for any type.
 */
package io.wondrous.sns.preference;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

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
        // apply updates memory at once and writes to disk in the background, so get sees the new
        // value straight away.
        editor.apply();
    }

    /**
     * @return the current value, then the value each time it is changed under the key
     */
    @NonNull
    public Observable<T> toObservable() {
        return Observable.create(emitter -> {
            SharedPreferences.OnSharedPreferenceChangeListener listener = (prefs, changedKey) -> {
                // Changes to other keys are ignored, and a null changed key never matches.
                if (mKey.equals(changedKey)) {
                    emitter.onNext(get());
                }
            };
            // The listener is registered before the first value is sent, so a change in between
            // may arrive twice rather than be lost.
            mPreferences.registerOnSharedPreferenceChangeListener(listener);
            emitter.setCancellable(() -> mPreferences.unregisterOnSharedPreferenceChangeListener(listener));
            emitter.onNext(get());
        });
    }
}
