/*
 * Wraps one private SharedPreferences file for reading and writing booleans, longs and strings by
 * key. Every method opens the same file through getPrefs, so all keys share one namespace. Long
 * and boolean writes always use apply, while string writes and removals choose apply or commit
 * through the async flag, which defaults to apply.
 */
package com.meetme.util.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.meetme.util.OptionalBoolean;

public class PreferenceHelper {

    public static boolean hasPreference(Context context, String key) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.contains(key);
    }

    public static SharedPreferences getPrefs(Context context) {
        // The file name is fixed, so any context of the app reaches the same store.
        return context.getSharedPreferences("PreferenceHelper", Context.MODE_PRIVATE);
    }

    public static void savePreference(Context context, String key, long value) {
        getPrefs(context).edit().putLong(key, value).apply();
    }

    public static void savePreference(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static long getLongPreference(Context context, String key, long defaultValue) {
        return getPrefs(context).getLong(key, defaultValue);
    }

    public static void savePreference(Context context, String key, String value) {
        // Asynchronous by default: the change is applied in memory at once and written to disk
        // later.
        savePreference(context, key, value, true);
    }

    public static void savePreference(Context context, String key, String value, boolean async) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        commit(editor, async);
    }

    public static String getStringPreference(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static void removePreference(Context context, String key) {
        removePreference(context, key, true);
    }

    public static void removePreference(Context context, String key, boolean async) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.remove(key);
        commit(editor, async);
    }

    public static boolean getPreference(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public static OptionalBoolean getOptionalBoolean(Context context, String key) {
        return getOptionalBoolean(getPrefs(context), key);
    }

    public static OptionalBoolean getOptionalBoolean(SharedPreferences prefs, String key) {
        // A missing key gives OptionalBoolean.DEFAULT without reading any stored value.
        if (!prefs.contains(key)) {
            return OptionalBoolean.DEFAULT;
        }
        // getAll yields the raw stored object, so a value saved under another type reaches
        // OptionalBoolean.from as is instead of failing as getBoolean would.
        Object value = prefs.getAll().get(key);
        return OptionalBoolean.from(value);
    }

    private static void commit(SharedPreferences.Editor editor, boolean async) {
        if (async) {
            editor.apply();
        } else {
            // commit writes synchronously on the calling thread and returns a success flag, which
            // is ignored here.
            editor.commit();
        }
    }

}
