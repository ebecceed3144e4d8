package com.meetme.util.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.meetme.util.Objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Simple utilities for working with {@link Bundle} objects dealing with null-checks and
 * default value retrieval (in case the key is not found)
 */
public class Bundles {

    /**
     * Returns 0 when the fragment is null, it has no arguments, or the key is absent.
     */
    public static int getInt(@Nullable Fragment fragment, String key) {
        return getInt(fragment, key, 0);
    }

    public static int getInt(@Nullable Fragment fragment, String key, int defaultValue) {
        // A fragment created without arguments gives null here; the Bundle overload turns that
        // into the default.
        Bundle args = (fragment != null) ? fragment.getArguments() : null;
        return getInt(args, key, defaultValue);
    }

    public static int getInt(@Nullable Bundle bundle, String key) {
        return getInt(bundle, key, 0);
    }

    public static int getInt(@Nullable Bundle bundle, String key, int defaultValue) {
        return ((bundle) != null) ? bundle.getInt(key, defaultValue) : defaultValue;
    }

    /**
     * Get an ArrayList<String> from a set of arguments (can be null). If it doesn't exist
     * an empty list is returned.
     *
     * @param args   Arguments to query
     * @param key    Key of argument
     * @return       List (possibly empty)
     */
    public static List<String> getStringList(@Nullable Bundle args, String key) {
        ArrayList<String> value;
        // The list is fetched once inside the condition so the null check and the returned value
        // come from the same lookup.
        if (args != null && (value = args.getStringArrayList(key)) != null) {
            return value;
        } else {
            // The empty list is immutable, so callers must not add to the result when the key was
            // missing; a found list is the bundle's own and can be changed.
            return Collections.emptyList();
        }
    }

    public static long getLong(@Nullable Bundle bundle, String key) {
        return getLong(bundle, key, 0L);
    }

    public static long getLong(@Nullable Bundle bundle, String key, long defaultValue) {
        return (bundle != null) ? bundle.getLong(key, defaultValue) : defaultValue;
    }

    public static long getLong(@Nullable Intent intent, String key) {
        return getLong(intent, key, 0L);
    }

    public static long getLong(@Nullable Intent intent, String key, long defaultValue) {
        // An intent with no extras yields null, which falls through to the default instead of
        // throwing.
        Bundle extras = intent != null ? intent.getExtras() : null;
        return getLong(extras, key, defaultValue);
    }

    public static double getDouble(@Nullable Bundle bundle, String key) {
        return getDouble(bundle, key, 0);
    }

    public static double getDouble(@Nullable Bundle bundle, String key, double defaultValue) {
        return ((bundle) != null) ? bundle.getDouble(key, defaultValue) : defaultValue;
    }

    public static boolean getBoolean(@Nullable Bundle bundle, String key) {
        return getBoolean(bundle, key, false);
    }

    public static boolean getBoolean(@Nullable Bundle bundle, String key, boolean defaultValue) {
        return (bundle != null) ? bundle.getBoolean(key, defaultValue) : defaultValue;
    }

    /**
     * Unlike the other Intent overloads, a null intent is not checked here and throws.
     */
    public static boolean getBoolean(Intent intent, String key, boolean defaultValue) {
        return getBoolean(intent.getExtras(), key, defaultValue);
    }

    /**
     * A null bundle is replaced by a new one, so callers must keep the returned bundle rather than
     * the one passed in.
     */
    public static Bundle putBoolean(Bundle bundle, String key, boolean value) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean(key, value);
        return bundle;
    }

    /**
     * Just a decoration of the {@link Bundle#getIntArray(String)} method but this implementation
     * follows the Bundles interface conventions.
     *
     * @param bundle Bundle to get array from
     * @param key Key
     * @return Value (or null)
     */
    public static int[] getIntArray(Bundle bundle, String key) {
        // The bundle must not be null; a missing key gives null, not an empty array.
        return bundle.getIntArray(key);
    }

    public static String getString(Bundle bundle, String key) {
        return getString(bundle, key, null);
    }

    public static String getString(Bundle bundle, String key, String defaultValue) {
        // The default is used only when the key is absent; a key stored with a null value returns
        // null.
        return (bundle != null) ? bundle.getString(key, defaultValue) : defaultValue;
    }

    public static String getString(Activity activity, String key) {
        return getString(activity, key, null);
    }

    public static String getString(Activity activity, String key, String defaultValue) {
        // The activity must not be null; only its intent is allowed to be null.
        return getString(activity.getIntent(), key, defaultValue);
    }

    public static String getString(Intent intent, String key) {
        return getString(intent, key, null);
    }

    public static String getString(Intent intent, String key, String defaultValue) {
        Bundle bundle = (intent != null) ? intent.getExtras() : null;
        return getString(bundle, key, defaultValue);
    }

    public static String getString(@Nullable Fragment fragment, String key) {
        return getString(fragment, key, null);
    }

    public static String getString(@Nullable Fragment fragment, String key, String defaultValue) {
        Bundle args = (fragment != null) ? fragment.getArguments() : null;
        return getString(args, key, defaultValue);
    }

    public static Boolean getBoolean(@Nullable Fragment fragment, String key) {
        return getBoolean(fragment, key, Boolean.FALSE);
    }

    public static Boolean getBoolean(@Nullable Fragment fragment, String key, Boolean defaultValue) {
        Bundle args = (fragment != null) ? fragment.getArguments() : null;
        return getBoolean(args, key, defaultValue);
    }

    /**
     * Unboxing the default throws when it is null, in both branches.
     */
    public static Boolean getBoolean(@Nullable Bundle args, String key, Boolean defaultValue) {
        if (args == null) {
            return defaultValue.booleanValue();
        }

        return args.getBoolean(key, defaultValue);
    }

    public static Bundle getBundle(@Nullable Bundle bundle, String key) {
        return bundle == null ? null : bundle.getBundle(key);
    }

    public static Bundle getBundle(@Nullable Bundle bundle, String key, Bundle defaultValue) {
        Bundle value = getBundle(bundle, key);
        return (value != null) ? value : defaultValue;
    }

    public static Bundle getExtras(Intent intent) {
        // Never returns null, but when the intent has no extras the new empty bundle is not
        // attached to the intent, so writes to it are lost.
        return (intent != null && intent.getExtras() != null)
                ? intent.getExtras()
                : new Bundle();
    }

    public static <T extends Parcelable> T getParcelable(Activity activity, String key, @Nullable T defaultValue) {
        // Both the activity and its intent must be non-null; only missing extras fall back to the
        // default.
        return getParcelable(activity.getIntent().getExtras(), key, defaultValue);
    }

    public static <T extends Parcelable> T getParcelable(@Nullable Bundle bundle, String key) {
        return getParcelable(bundle, key, null);
    }

    public static <T extends Parcelable> T getParcelable(@Nullable Bundle bundle, String key, @Nullable T defaultValue) {

        Parcelable p = bundle == null ? null : bundle.getParcelable(key);

        // The cast is unchecked, so a value of another Parcelable type fails only where the caller
        // uses it as T.
        return (p != null) ? (T) p : defaultValue;

    }

    public static Parcelable[] getParcelableArray(@Nullable Bundle bundle, String key) {
        return bundle == null ? null : bundle.getParcelableArray(key);
    }

    public static <T extends Parcelable> ArrayList<T> getParcelableArrayList(@Nullable Bundle bundle, String key) {
        return getParcelableArrayList(bundle, key, null);
    }

    public static <T extends Parcelable> ArrayList<T> getParcelableArrayList(@Nullable Bundle bundle, String key, @Nullable ArrayList<T> defaultValue) {
        if (bundle == null) {
            return defaultValue;
        }

        ArrayList<T> value = bundle.getParcelableArrayList(key);
        // A key that is absent and a key stored with null both return the default.
        return (value != null) ? value : defaultValue;
    }

    public static <T extends Serializable> T getSerializable(@Nullable Bundle bundle, String key) {
        // Unchecked cast: a value of the wrong type fails at the caller's use site, not here.
        return bundle == null ? null : (T) bundle.getSerializable(key);
    }

    public static <T extends Serializable> T getSerializable(@Nullable Bundle bundle, String key, @Nullable T defaultValue) {
        T value = getSerializable(bundle, key);
        return (value != null) ? value : defaultValue;
    }

    public static Bundle unmarshall(final Bundle source) {
        if (source != null) {
            // Even calling size on the bundle will ensure it's properly unmarshalled.
            source.size();
        }
        return source;
    }

    /**
     * Neither input is changed; when both hold the same key, the value from the second wins
     * because it is copied last.
     */
    public static Bundle merge(Bundle first, Bundle second) {
        Bundle retval = new Bundle();

        if (first != null) {
            retval.putAll(first);
        }

        if (second != null) {
            retval.putAll(second);
        }

        return retval;
    }

    public static String dump(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }

        StringBuilder result = new StringBuilder();
        result.append("Bundle[{");
        // The array is sized before iterating, so the bundle must not change while this runs.
        String[] pieces = new String[bundle.size()];
        int i = 0;
        for (String key : bundle.keySet()) {
            final Object obj = bundle.get(key);
            // For example, key "id" holding Integer 5 prints as "id{Integer}=5".
            String val = obj == null ? "(null)" : obj.getClass().getSimpleName();
            // Locale.US keeps the format independent of the device locale.
            pieces[i++] = String.format(Locale.US, "%s{%s}=%s", key, val, String.valueOf(obj));
        }
        result.append(TextUtils.join(", ", pieces));
        result.append("}]");

        return result.toString();
    }

    /**
     * Copies the bundle's values into an {@link ArrayMap}.
     *
     * @param bundle Source bundle
     * @return ArrayMap with a copy of the bundle's values, or null if the bundle is null
     */
    public static Map<String, Object> toMap(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        Map<String, Object> result = new ArrayMap<>();
        for (String key: bundle.keySet()) {
            // The copy is shallow: nested bundles and other values are shared with the source.
            result.put(key, bundle.get(key));
        }
        return result;
    }

    /**
     * Execute deep-equality check on two {@link Bundle bundles}.
     *
     * @param a Bundle 1
     * @param b Bundle 2
     * @return True if bundles are deep equal
     */
    public static boolean equals(@Nullable Bundle a, @Nullable Bundle b) {
        // Both null counts as equal; one null does not.
        if (a == b) {
            return true;
        } else if (a == null || b == null) {
            return false;
        } else if (a.size() != b.size()) {
            return false;
        } else if (a.equals(b)) {
            return true;
        }

        // When bundle are deep, we don't get the advantage of Object.equals so we iterate over keys
        // and compare nested bundles with our own equals
        Set<String> keys = a.keySet();
        // Equal sizes do not mean equal keys, so the key sets are compared before the values.
        if (!keys.equals(b.keySet())) {
            return false;
        }

        for (String key : keys) {
            Object value1 = a.get(key);
            Object value2 = b.get(key);
            // Nested bundles are compared recursively because Bundle equality is only identity.
            if (value1 instanceof Bundle && value2 instanceof Bundle) {
                if (!Bundles.equals((Bundle) value1, (Bundle) value2)) {
                    return false;
                }
            } else if (!Objects.equals(value1, value2)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Convenience factory for constructing a {@link Builder bundle builder} to make it easier to
     * construct bundles.
     *
     * @return New builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Convenience method to reconstitute a builder with a conveniently copied
     * bundle so you can take a copy and add other stuff and make a new bundle linearly
     *
     * @param bundle Bundle to decorate
     * @return Builder
     */
    public static Builder buildUpon(@Nullable Bundle bundle) {
        // The argument is copied, so later puts on the builder never change the caller's bundle.
        return new Builder(bundle != null ? new Bundle(bundle) : new Bundle());
    }

    /**
     * Convenience builder constructor, simple builds a bundle with a capacity of 1
     * then calls {@link Builder#putString(String, String)}
     *
     * @param key String key
     * @param value String value
     * @return Bundle with 1 value
     */
    public static Bundle singleton(String key, String value) {
        // The capacity of 1 only sizes the initial storage; build() still returns a copy.
        return Bundles.builder(1).putString(key, value).build();
    }

    /**
     * Convenience builder constructor, simple builds a bundle with a capacity of 1
     * then calls {@link Builder#putBoolean(String, boolean)}
     *
     * @param key String key
     * @param value boolean value
     * @return Bundle with 1 value
     */
    public static Bundle singleton(String key, boolean value) {
        return Bundles.builder(1).putBoolean(key, value).build();
    }

    /**
     * Convenience builder constructor, simple builds a bundle with a capacity of 1
     * then calls {@link Builder#putInt(String, int)}
     *
     * @param key String key
     * @param value int value
     * @return Bundle with 1 value
     */
    public static Bundle singleton(String key, int value) {
        return Bundles.builder(1).putInt(key, value).build();
    }

    /**
     * Convenience builder constructor, simple builds a bundle with a capacity of 1
     * then calls {@link Builder#putFloat(String, float)}
     *
     * @param key String key
     * @param value float value
     * @return Bundle with 1 value
     */
    public static Bundle singleton(String key, float value) {
        return Bundles.builder(1).putFloat(key, value).build();
    }

    /**
     * Convenience builder constructor, simple builds a bundle with a capacity of 1
     * then calls {@link Builder#putDouble(String, double)}
     *
     * @param key String key
     * @param value double value
     * @return Bundle with 1 value
     */
    public static Bundle singleton(String key, double value) {
        return Bundles.builder(1).putDouble(key, value).build();
    }

    /**
     * Convenience builder constructor, simple builds a bundle with a capacity of 1
     * then calls {@link Builder#putLong(String, long)}
     *
     * @param key String key
     * @param value long value
     * @return Bundle with 1 value
     */
    public static Bundle singleton(String key, long value) {
        return Bundles.builder(1).putLong(key, value).build();
    }

    static Builder builder(int capacity) {
        return new Builder(capacity);
    }

    /**
     * Only static methods are offered, so instances are blocked.
     */
    private Bundles() {
        // static only
    }

    public static class Builder {

        private final Bundle bundle;

        public Builder() {
            this(new Bundle());
        }

        Builder(int capacity) {
            this(new Bundle(capacity));
        }

        Builder(Bundle bundle) {
            this.bundle = bundle;
        }

        public Bundle build() {
            // A copy is returned, so the builder can keep adding keys without changing bundles
            // already built.
            return new Bundle(bundle);
        }

        public Builder putInt(String key, int value) {
            bundle.putInt(key, value);
            return this;
        }

        public Builder putString(String key, String value) {
            bundle.putString(key, value);
            return this;
        }

        public Builder putBoolean(String key, boolean value) {
            bundle.putBoolean(key, value);
            return this;
        }

        public Builder putFloat(String key, float value) {
            bundle.putFloat(key, value);
            return this;
        }

        public Builder putDouble(String key, double value) {
            bundle.putDouble(key, value);
            return this;
        }

        public Builder putLong(String key, long value) {
            bundle.putLong(key, value);
            return this;
        }

        public Builder putSerializable(String key, Serializable value) {
            bundle.putSerializable(key, value);
            return this;
        }

        public Builder putParcelable(String key, Parcelable value) {
            bundle.putParcelable(key, value);
            return this;
        }
    }

}
