/*
 * Holds a device's platform, OS version, brand and model as named entries in a map. Other code can
 * add entries through put and read them all through getProperties.
 */
package io.wondrous.sns.tracking;

import androidx.collection.ArrayMap;

import java.util.Map;

public class Device implements Properties {

    /**
     * An androidx ArrayMap keyed by property name.
     */
    private Map<String, Object> properties = new ArrayMap<>();

    public Device(String platform, String osVersion, String brand, String model) {
        put("platform", platform);
        put("osVersion", osVersion);
        put("brand", brand);
        put("model", model);
    }

    @Override
    public void put(String name, Object object) {
        properties.put(name, object);
    }

    /**
     * Gets the properties this object contains
     * @return A map with String keys and Object values
     */
    @Override
    public Map<String, Object> getProperties() {
        // Returns the internal map itself, so changes made through it also change this Device.
        return properties;
    }

    @Override
    public String toString() {
        // Prints the map's own string form of its entries.
        return String.valueOf(properties);
    }
}
