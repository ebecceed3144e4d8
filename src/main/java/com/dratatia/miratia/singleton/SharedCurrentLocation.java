/*
 * Keeps one process-wide holder for the device's current location and answers latitude and
 * longitude queries. Each query prefers a value saved as a string in the default shared
 * preferences and falls back to the last Location set here. setLocation also copies the location
 * into LocationPrefs, so both holders stay in step.
 */
package com.dratatia.miratia.singleton;

import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;

import com.dratatia.miratia.MiratiaApplication;

import app.core.LocationPrefs;

public class SharedCurrentLocation {
    private static SharedCurrentLocation mUniqueInstance;
    public final static String KEY_LATITUDE = "internal.latitude";
    public final static String KEY_LONGITUDE = "internal.longitude";

    /**
     * Loaded once when the class initialises, which requires the application context to exist by
     * then.
     */
    private static SharedPreferences mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(MiratiaApplication.getAppContext());
    private Location mLocation;


    /**
     * Synchronized lazy creation, so concurrent first calls still produce a single instance.
     */
    public static synchronized SharedCurrentLocation getInstance() {
        if (mUniqueInstance == null) {
            mUniqueInstance = new SharedCurrentLocation();
        }
        return mUniqueInstance;
    }

    public Location getLocation() {
        return mLocation;
    }

    public void setLocation(Location location) {
        mLocation = location;
        // LocationPrefs, the twin that the people grid reads, holds the same location.
        LocationPrefs.getInstance().lastLocation = location;
    }

    /**
     * A stored string wins unless it is absent, null or exactly "0.0". For example, "51.5" returns
     * 51.5, while "0.0" falls to mLocation, or to 0.0 when no location is set. A non-numeric
     * string makes Double.valueOf throw NumberFormatException.
     */
    public Double getLatitude() {
        if (mSharedPrefs.contains(KEY_LATITUDE) &&
                mSharedPrefs.getString(KEY_LATITUDE, null) != null &&
                !mSharedPrefs.getString(KEY_LATITUDE, null).equals("0.0")) {
            return Double.valueOf(mSharedPrefs.getString(KEY_LATITUDE, null));
        } else {
            return mLocation != null ? mLocation.getLatitude() : 0.0;
        }
    }

    /**
     * Same rule as getLatitude, applied to the longitude key and Location.getLongitude.
     */
    public Double getLongitude() {
        if (mSharedPrefs.contains(KEY_LONGITUDE) &&
                mSharedPrefs.getString(KEY_LONGITUDE, null) != null &&
                !mSharedPrefs.getString(KEY_LONGITUDE, null).equals("0.0")) {
            return Double.valueOf(mSharedPrefs.getString(KEY_LONGITUDE, null));
        } else {
            return mLocation != null ? mLocation.getLongitude() : 0.0;
        }
    }

}
