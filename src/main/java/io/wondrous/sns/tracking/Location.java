/*
 * Gathers a tracking location as a map, either as coordinates from an Android location or as city,
 * state and country text, and always tags it with a locationSource.
 */
package io.wondrous.sns.tracking;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.meetme.util.Strings;

import java.util.Map;

public class Location implements Properties {

    private Map<String, Object> properties  = new ArrayMap<>();

    public Location(android.location.Location location) {
        put("latitude", location.getLatitude());
        put("longitude", location.getLongitude());
        putSource(location.getProvider());
    }

    /**
     * Empty parts are left out, region is stored under the state key, and the source is fixed as
     * profile.
     */
    public Location(String city, String region, String country) {
        if (!Strings.isEmpty(city)) {
            put("city", city);
        }
        if (!Strings.isEmpty(region)) {
            put("state", region);
        }
        if (!Strings.isEmpty(country)) {
            put("country", country);
        }
        putSource("profile");
    }

    @Override
    public void put(@NonNull String key, @NonNull Object value) {
        properties.put(key, value);
    }

    public Location putSource(@NonNull String source) {
        put("locationSource", source);
        return this;
    }

    @Override
    public Map<String, Object> getProperties() {
        return properties;
    }

    /**
     * Only an array of exactly three entries is read; any other array or null gives just the
     * profile source, e.g. {"Lyon", "", "France"} yields city and country but no state.
     */
    static Location fromCityStateCountryArray(String[] v) {
        String city = "", region = "", country = "";
        if (v != null && v.length == 3) {
            city = v[0];
            region = v[1];
            country = v[2];
        }
        return new Location(city, region, country);
    }
}
