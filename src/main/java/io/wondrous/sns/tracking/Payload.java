/*
 * Starts empty and collects values in one ArrayMap through put, where a repeated name replaces the
 * earlier value. getProperties returns that same map, not a copy.
 */
package io.wondrous.sns.tracking;

import androidx.collection.ArrayMap;

import java.util.Map;

/**
 * The nested "payload" values of an event.
 */
class Payload implements Properties {

    private Map<String, Object> properties = new ArrayMap<>();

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
