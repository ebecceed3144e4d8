/*
 * Reads a latitude and longitude stored as strings in the default shared preferences under
 * internal.latitude and internal.longitude. When a value is missing or stored as "0.0", it falls
 * back to a remembered Location held by one lazily created instance. The per-coordinate getters
 * also correct a pair that appears swapped: a latitude outside ±90 or a longitude outside ±180
 * makes them exchange both stored strings, or both fields of the fallback, before returning.
 * getLocation returns the stored pair as a new Location, or else the fallback, which it creates at
 * 0,0 if needed.
 */
package app.core;

import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;

import com.dratatia.miratia.MiratiaApplication;

import java.util.Objects;

public final class LocationPrefs {
    public static LocationPrefs instance;
    public Location lastLocation;
    /**
     * Resolved once when the class initializes, so MiratiaApplication.appContext must already be
     * set the first time this class is touched.
     */
    public static final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MiratiaApplication.appContext);

    /**
     * The method and the inner block lock the same class monitor. The first call creates the
     * instance and every later call returns that same object.
     */
    public static synchronized LocationPrefs getInstance() {
        LocationPrefs locationPrefs;
        synchronized (LocationPrefs.class) {
            if (instance == null) {
                instance = new LocationPrefs();
            }
            locationPrefs = instance;
        }
        return locationPrefs;
    }

    public final Double getLatitude() {
        // The fallback branch runs when the key is absent, maps to null, or holds exactly the
        // string "0.0". Other spellings of zero such as "0" are parsed as stored values.
        if (!prefs.contains("internal.latitude") || prefs.getString("internal.latitude", null) == null || prefs.getString("internal.latitude", null).equals("0.0")) {
            Location location = this.lastLocation;
            if (location != null) {
                // Swap coordinates that were stored the wrong way round.
                if (!(location.getLatitude() <= 90.0d && location.getLatitude() >= -90.0d)) {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    location.setLatitude(longitude);
                    location.setLongitude(latitude);
                }
                // The swap changes lastLocation itself, so later calls to either getter see the
                // corrected order.
                return Double.valueOf(location.getLatitude());
            }
            // With no usable stored value and no remembered location, the result is 0.0.
            return Double.valueOf(0.0d);
        } else if (!(Double.valueOf(prefs.getString("internal.latitude", null)).doubleValue() <= 90.0d && Double.valueOf(prefs.getString("internal.latitude", null)).doubleValue() >= -90.0d)) {
            SharedPreferences sharedPreferences = prefs;
            String storedLongitude = sharedPreferences.getString("internal.longitude", null);
            String storedLatitude = sharedPreferences.getString("internal.latitude", null);
            // apply updates the in-memory preferences at once and writes to disk asynchronously,
            // so the read just below already sees the swapped value.
            prefs.edit().putString("internal.latitude", storedLongitude).apply();
            prefs.edit().putString("internal.longitude", storedLatitude).apply();
            return Double.valueOf(prefs.getString("internal.latitude", null));
        } else {
            return Double.valueOf(prefs.getString("internal.latitude", null));
        }
    }

    public final Location getLocation() {
        // Both coordinates must be present, non-null and not "0.0". If either fails, the
        // remembered location is returned, so a stored pair with one "0.0" coordinate is ignored
        // entirely.
        if (!prefs.contains("internal.latitude") || prefs.getString("internal.latitude", null) == null || prefs.getString("internal.latitude", null).equals("0.0") || !prefs.contains("internal.longitude") || prefs.getString("internal.longitude", null) == null || prefs.getString("internal.longitude", null).equals("0.0")) {
            if (this.lastLocation == null) {
                // Created once at 0,0 and kept, so later calls return the same object, which the
                // getters may swap in place.
                Location location = new Location("");
                this.lastLocation = location;
                location.setLatitude(0.0d);
                this.lastLocation.setLongitude(0.0d);
            }
            return this.lastLocation;
        }
        // A new object is built on every call and lastLocation is left untouched, so callers may
        // modify the result without affecting stored values.
        Location storedLocation = new Location("HardcodedLocation");
        storedLocation.setLatitude(Double.valueOf(Objects.requireNonNull(prefs.getString("internal.latitude", null))).doubleValue());
        storedLocation.setLongitude(Double.valueOf(Objects.requireNonNull(prefs.getString("internal.longitude", null))).doubleValue());
        storedLocation.setAccuracy(0.0f);
        return storedLocation;
    }

    /**
     * Mirrors getLatitude with the ±180 range. A swap in either getter exchanges both keys, so
     * calling one getter can change what the other returns.
     */
    public final Double getLongitude() {
        if (!prefs.contains("internal.longitude") || prefs.getString("internal.longitude", null) == null || prefs.getString("internal.longitude", null).equals("0.0")) {
            Location location = this.lastLocation;
            if (location != null) {
                // Swap coordinates that were stored the wrong way round.
                if (!(location.getLongitude() <= 180.0d && location.getLongitude() >= -180.0d)) {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    location.setLatitude(longitude);
                    location.setLongitude(latitude);
                }
                return Double.valueOf(location.getLongitude());
            }
            return Double.valueOf(0.0d);
        } else if (!(Double.valueOf(prefs.getString("internal.longitude", null)).doubleValue() <= 180.0d && Double.valueOf(prefs.getString("internal.longitude", null)).doubleValue() >= -180.0d)) {
            SharedPreferences sharedPreferences = prefs;
            String storedLongitude = sharedPreferences.getString("internal.longitude", null);
            String storedLatitude = sharedPreferences.getString("internal.latitude", null);
            prefs.edit().putString("internal.latitude", storedLongitude).apply();
            prefs.edit().putString("internal.longitude", storedLatitude).apply();
            return Double.valueOf(prefs.getString("internal.longitude", null));
        } else {
            return Double.valueOf(prefs.getString("internal.longitude", null));
        }
    }
}
