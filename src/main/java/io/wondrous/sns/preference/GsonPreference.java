/*
 * Stores T as a JSON string under its key, using Gson with the given TypeToken. This lets generic
 * types such as lists keep their element types when read back. get also returns the default when
 * the JSON parses to null.
 */
package io.wondrous.sns.preference;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

/**
 * A value of type T kept in shared preferences as JSON; the default when none is stored or the
 * stored text can't be read.
 */
public class GsonPreference<T> extends TypedPreference<T> {

    private final Gson mGson = new Gson();

    private final T mDefaultValue;

    /**
     * Carries the full generic type, because with erased generics Gson would read objects back as
     * its own maps and lists.
     */
    private final TypeToken<T> mType;

    public GsonPreference(@NonNull SharedPreferences preferences, @NonNull String key, T defaultValue, @NonNull TypeToken<T> type) {
        super(preferences, key);
        mDefaultValue = defaultValue;
        mType = type;
    }

    @Override
    public T get() {
        String json = mPreferences.getString(mKey, null);
        if (json == null) {
            return mDefaultValue;
        }
        try {
            T value = mGson.fromJson(json, mType.getType());
            // Stored text such as "null" parses to null and also falls back to the default.
            return value != null ? value : mDefaultValue;
        } catch (JsonParseException e) {
            // Gson's syntax errors extend JsonParseException, so malformed text ends up here too.
            return mDefaultValue;
        }
    }

    @Override
    public void set(T value) {
        // Writing null stores the text "null", which get turns back into the default.
        commit(mPreferences.edit().putString(mKey, mGson.toJson(value, mType.getType())));
    }
}
