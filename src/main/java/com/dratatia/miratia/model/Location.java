/*
 * Builds a place from one JSON result, leaving each part null when its key is absent, and parcels
 * the four fields in the order name, locality, latitude, longitude.
 */
package com.dratatia.miratia.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A place from the Bing Maps locations API: its name, locality and point.
 */
public class Location extends BaseModel {

    protected String mName;
    protected String mLocality;
    protected Double mLatitude;
    protected Double mLongitude;

    public Location(Parcel in) {
        super(in);
    }

    /**
     * Parsing stops at the first error and keeps what was already set, so a "point" without a
     * "coordinates" array leaves the name and locality but no point.
     */
    public Location(Context context, JSONObject jsonObject) {
        try {
            if (!jsonObject.isNull("name")) mName = jsonObject.getString("name");
            if (!jsonObject.isNull("address")) {
                JSONObject address = jsonObject.getJSONObject("address");
                if (!address.isNull("locality")) mLocality = address.getString("locality");
            }
            if (!jsonObject.isNull("point")) {
                JSONArray coordinates = jsonObject.getJSONObject("point").getJSONArray("coordinates");
                // The first coordinate is taken as latitude and the second as longitude, so [47.6,
                // -122.3] gives latitude 47.6.
                mLatitude = coordinates.getDouble(0);
                // A one-element array throws at index 1, leaving latitude set but longitude null.
                mLongitude = coordinates.getDouble(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final Parcelable.Creator<Location> CREATOR = new Parcelable.Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    @Override
    protected void read(Parcel in) {
        mName = in.readString();
        mLocality = in.readString();
        // readValue and writeValue carry null, so a place without a point still has none after
        // parceling.
        mLatitude = (Double) in.readValue(Double.class.getClassLoader());
        mLongitude = (Double) in.readValue(Double.class.getClassLoader());
    }

    @Override
    protected void write(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mLocality);
        dest.writeValue(mLatitude);
        dest.writeValue(mLongitude);
    }

    public String getName() { return mName; }
    public String getLocality() { return mLocality; }
    public Double getLatitude() { return mLatitude; }
    public Double getLongitude() { return mLongitude; }
}
