/*
 * Fluent parameter builder for Parse requests. Every setter writes into one shared mutable map and
 * returns the concrete subclass through the self-typed T, so a chain can end with subclass methods
 * such as single. The Opt variants skip null values instead of throwing. paramMap nests values
 * under a child map created on first use, and getParams exposes a read-only view of the live map.
 */
package io.wondrous.sns.api.parse.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meetme.util.Objects;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ParseRequest<T extends ParseRequest<T>> {

    protected Map<String, Object> mParams = new HashMap<>();

    @NonNull
    public T params(@NonNull Map<String, Object> parameters) {
        mParams.putAll(Objects.requireNonNull(parameters));
        // The unchecked cast holds only when a subclass declares itself as T, as
        // ParseFunctionRequest does.
        return (T) this;
    }

    @NonNull
    public T paramsOpt(@Nullable Map<String, Object> parameters) {
        if (parameters != null) {
            return params(parameters);
        }
        return (T) this;
    }

    @NonNull
    public T param(@NonNull String key, @NonNull Object value) {
        mParams.put(Objects.requireNonNull(key), Objects.requireNonNull(value));
        return (T) this;
    }

    @NonNull
    public T paramOpt(@NonNull String key, @Nullable Object value) {
        // A null value leaves any earlier value under the key in place rather than removing it.
        if (value != null) {
            param(key, value);
        }
        return (T) this;
    }


    @NonNull
    public T paramMap(@NonNull String mapKey, @NonNull String key, @NonNull Object value) {
        // Two calls such as paramMap("user","id",5) and paramMap("user","name","x") produce
        // {user={id=5, name=x}}, because both write into the same child map.
        Map<String, Object> map = getOrCreateMap(mapKey);
        map.put(Objects.requireNonNull(key), Objects.requireNonNull(value));
        return (T) this;
    }

    @NonNull
    public T paramMapOpt(@NonNull String mapKey, @NonNull String key, @Nullable Object value) {
        if (value != null) {
            return paramMap(mapKey, key, value);
        }
        return (T) this;
    }

    @NonNull
    private Map<String, Object> getOrCreateMap(@NonNull String mapKey) {
        // A non-map value already stored under mapKey makes this cast throw ClassCastException. A
        // new child map is stored by reference, so later puts into it appear in mParams.
        Map<String, Object> map = (Map<String, Object>) mParams.get(Objects.requireNonNull(mapKey));
        if (map == null) {
            map = new HashMap<>();
            param(mapKey, map);
        }
        return map;
    }

    @NonNull
    public Map<String, Object> getParams() {
        // Unmodifiable view, not a copy, so params added after this call still show through it.
        return Collections.unmodifiableMap(mParams);
    }

    @NonNull
    public static ParseFunctionRequest function(@NonNull String functionName) {
        return new ParseFunctionRequest(functionName);
    }
}
