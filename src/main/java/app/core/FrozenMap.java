/*
 * LinkedHashMap that can be frozen. Every mutating override calls checkMutable first and throws
 * UnsupportedOperationException once mutable is false, as in the shared EMPTY_MAP. put and putAll
 * also reject null keys and values through getClass(). equals and hashCode treat byte[] values by
 * content, not by identity, so two maps that hold equal byte arrays compare and hash alike.
 */
package app.core;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class FrozenMap extends LinkedHashMap {
    public static final FrozenMap EMPTY_MAP;
    public boolean mutable;

    static {
        FrozenMap FrozenMap = new FrozenMap();
        EMPTY_MAP = FrozenMap;
        FrozenMap.mutable = false;
    }

    public FrozenMap() {
        this.mutable = true;
    }

    /**
     * Byte arrays hash by content: the seed is their length, each byte is folded in with 31, and a
     * result of 0 becomes 1. For {1, 2}: 2*31+1 = 63, then 63*31+2 = 1955. ProtoEnum values throw,
     * and any other object uses its own hashCode.
     */
    public static int deepHashCode(Object obj) {
        if (obj instanceof byte[]) {
            byte[] bArr = (byte[]) obj;
            Charset charset = InternalUtil.CHARSET;
            int length = bArr.length;
            for (int i = 0; i < bArr.length; i++) {
                length = (length * 31) + bArr[i];
            }
            if (length == 0) {
                return 1;
            }
            return length;
        }
        if (obj instanceof ProtoEnum) {
            throw new UnsupportedOperationException();
        }
        return obj.hashCode();
    }

    public final void checkMutable() {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final void clear() {
        checkMutable();
        super.clear();
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final boolean equals(Object obj) {
        if (obj instanceof Map) {
            Map map = (Map) obj;
            if (this == map) {
                return true;
            }
            if (size() != map.size()) {
                return false;
            }
            // Each key must be present in the other map with an equal value; byte arrays are
            // compared element by element.
            for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
                if (!map.containsKey(entry.getKey())) {
                    return false;
                }
                Object value = entry.getValue();
                Object other = map.get(entry.getKey());
                boolean same = value instanceof byte[] && other instanceof byte[]
                        ? Arrays.equals((byte[]) value, (byte[]) other) : value.equals(other);
                if (!same) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final int hashCode() {
        int i = 0;
        for (Map.Entry entry : (Set<Map.Entry>) entrySet()) {
            int keyHash = deepHashCode(entry.getKey());
            // Sums key-hash XOR value-hash over the entries, so the result does not depend on
            // iteration order.
            i += deepHashCode(entry.getValue()) ^ keyHash;
        }
        return i;
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final Object put(Object obj, Object obj2) {
        checkMutable();
        Charset charset = InternalUtil.CHARSET;
        obj.getClass();
        obj2.getClass();
        return super.put(obj, obj2);
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final void putAll(Map map) {
        checkMutable();
        for (Object obj : map.keySet()) {
            Charset charset = InternalUtil.CHARSET;
            obj.getClass();
            map.get(obj).getClass();
        }
        super.putAll(map);
    }

    @Override // java.util.LinkedHashMap, java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final Object remove(Object obj) {
        checkMutable();
        return super.remove(obj);
    }

    @Override // java.util.AbstractMap, java.util.Map
    public final Set entrySet() {
        // An empty map returns the shared immutable empty set.
        if (isEmpty()) {
            return Collections.EMPTY_SET;
        }
        return super.entrySet();
    }

    /**
     * Only the no-argument constructor sets mutable to true, so a map built here rejects later
     * writes.
     */
    public FrozenMap(Map map) {
        super(map);
    }
}
