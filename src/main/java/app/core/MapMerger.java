/*
 * Merges a second LiteMap into the first and returns the first unchanged when the second is empty.
 */
package app.core;

import java.util.AbstractMap;

public final class MapMerger {
    public static LiteMap merge(Object first, Object second) {
        LiteMap target = (LiteMap) first;
        AbstractMap source = (LiteMap) second;
        if (source.isEmpty()) {
            return target;
        }
        // A target that is not mutable is copied first, so only a first map that is already
        // mutable is modified in place.
        LiteMap merged = target.mutable ? target : target.mutableCopy();
        merged.ensureMutable();
        if (!source.isEmpty()) {
            merged.putAll(source);
        }
        return merged;
    }
}
