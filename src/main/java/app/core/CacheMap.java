/*
 * Wraps one LinkedHashMap passed in at construction and exposes it as a public field.
 */
package app.core;

import java.util.LinkedHashMap;

public final class CacheMap {

    public final LinkedHashMap map;

    public CacheMap(LinkedHashMap map) {
        this.map = map;
    }
}
