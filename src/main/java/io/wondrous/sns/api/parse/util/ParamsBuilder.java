/*
 * Fluent builder for Parse parameter maps. It writes into either a fresh HashMap or a map the
 * caller supplies, and build returns that same map. The optional methods skip null values, and for
 * collections also empty ones. singleton and empty return immutable maps.
 */
package io.wondrous.sns.api.parse.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ParamsBuilder {

    private final Map<String, Object> mMap;

    /**
     * The supplied map is used directly, so builder writes change the caller's map, and that map
     * must be mutable.
     */
    private ParamsBuilder(@NonNull Map<String, Object> map) {
        mMap = map;
    }

    private ParamsBuilder() {
        this(new HashMap<>());
    }

    @NonNull
    public static ParamsBuilder newBuilder() {
        return new ParamsBuilder();
    }

    @NonNull
    public static ParamsBuilder newBuilder(@NonNull Map<String, Object> map) {
        return new ParamsBuilder(map);
    }

    @NonNull
    public ParamsBuilder put(@NonNull String key, @NonNull Object value) {
        mMap.put(key, value);
        return this;
    }

    @NonNull
    public ParamsBuilder putAll(@NonNull Map<String, Object> map) {
        mMap.putAll(map);
        return this;
    }

    @NonNull
    public ParamsBuilder optional(@NonNull String key, @Nullable Object value) {
        if (value != null) {
            mMap.put(key, value);
        }
        return this;
    }

    @NonNull
    public ParamsBuilder optional(@NonNull String key, @Nullable Collection values) {
        // Chosen only when the argument's static type is a Collection. A collection passed as
        // Object goes to the other overload and is stored even when empty.
        if (values != null && !values.isEmpty()) {
            mMap.put(key, values);
        }
        return this;
    }

    @NonNull
    public Map<String, Object> build() {
        // Returns the live map, not a copy, so puts made after build still change it.
        return mMap;
    }

    @NonNull
    public static Map<String, Object> singleton(@NonNull String key, @NonNull Object value) {
        // The result is immutable, so putting into it throws UnsupportedOperationException; pass
        // it to newBuilder only wrapped in a mutable map.
        return Collections.singletonMap(key, value);
    }

    @NonNull
    public static Map<String, Object> empty() {
        return Collections.emptyMap();
    }
}
