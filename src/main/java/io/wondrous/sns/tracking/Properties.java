/*
 * Contract for types that hold tracked values as string-keyed map entries.
 */
package io.wondrous.sns.tracking;

import androidx.annotation.NonNull;

import java.util.Map;

public interface Properties {
    void put(@NonNull String key, @NonNull Object value);
    Map<String, Object> getProperties();
}
