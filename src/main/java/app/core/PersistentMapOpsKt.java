/*
 * Static helpers over LiteMap values passed as Object: merge combines two maps, and checkNullValue
 * checks a value against a map.
 */
package app.core;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;

public final class PersistentMapOpsKt {
    /**
     * Returns target as it is for an empty source and changes target in place when it is already
     * mutable. Otherwise it writes into a fresh mutable copy, or a new empty map, so an immutable
     * target stays unchanged.
     */
    public static LiteMap merge(Object target, Object source) {
        LiteMap map = (LiteMap) target;
        AbstractMap other = (LiteMap) source;
        LiteMap builder;
        if (other.isEmpty()) {
            return map;
        } else if (map.isMutable) {
            builder = map;
        } else {
            if (map.isEmpty()) {
                builder = new LiteMap();
            } else {
                builder = new LiteMap(map);
                builder.isMutable = true;
            }
        }

        builder.ensureMutable();
        if (!other.isEmpty()) {
            builder.putAll(other);
        }
        return builder;
    }

    /**
     * Returns normally only when value is null and the map is empty. A non-null value throws
     * ClassCastException, and a non-empty map throws NoSuchMethodError after its first entry is
     * read.
     */
    public static void checkNullValue(Object target, Object value) {
        LiteMap map = (LiteMap) target;
        if (value != null) {
            throw new ClassCastException();
        }
        if (!(map.isEmpty())) {
            Iterator iterator = map.entrySet().iterator();
            if (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                entry.getKey();
                entry.getValue();
                throw new NoSuchMethodError();
            }
        }
    }
}
