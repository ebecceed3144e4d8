/*
 * Stores the three values in one ArrayMap under the keys name, version and id when built. put adds
 * or replaces keys in that same map, and getProperties returns the map itself, so later changes
 * show in every reader.
 */
package io.wondrous.sns.tracking;

import androidx.collection.ArrayMap;

import java.util.Map;

/**
 * App properties for an event: name, version and id.
 */
public class App implements Properties {

    private Map<String, Object> properties = new ArrayMap<>();

    public App(String name, String version, String id) {
        put("name", name);
        put("version", version);
        put("id", id);
    }

    @Override
    public void put(String name, Object object) {
        properties.put(name, object);
    }

    @Override
    public Map<String, Object> getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return String.valueOf(properties);
    }
}
