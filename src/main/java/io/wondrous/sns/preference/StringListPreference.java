/*
 * Keeps a list of strings as the text of one JSON array under the key: set writes the list in
 * order, and get parses it into a new ArrayList on each call.
 */
package io.wondrous.sns.preference;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of strings kept in shared preferences as a JSON array; empty when none is
 * stored or the stored text can't be read.
 */
public class StringListPreference extends TypedPreference<List<String>> {

    public StringListPreference(@NonNull SharedPreferences preferences, @NonNull String key) {
        super(preferences, key);
    }

    @NonNull
    @Override
    public List<String> get() {
        List<String> list = new ArrayList<>();
        String json = mPreferences.getString(mKey, null);
        // A missing key and a stored empty string both give an empty list.
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            // Drop anything read before the failure, so unreadable text yields an empty list
            // rather than a prefix.
            list.clear();
        }
        return list;
    }

    @Override
    public void set(@NonNull List<String> value) {
        // List order is kept, so get returns the strings in the order given here.
        commit(mPreferences.edit().putString(mKey, new JSONArray(value).toString()));
    }
}
