/*
 * Copies the fields of a Foursquare CompactVenue into a parcelable model, so it can go into a
 * Parcel without the library object.
 */
package com.dratatia.miratia.model;

import android.os.Parcel;
import android.os.Parcelable;

import fi.foyt.foursquare.api.entities.CompactVenue;

/**
 * A Foursquare venue: its id, name, address and point.
 */
public class Venue extends BaseModel {

    protected String mFoursquareId;
    protected String mName;
    protected String mAddress;
    protected Double mLatitude;
    protected Double mLongitude;

    public Venue(Parcel in) {
        super(in);
    }

    /**
     * A null venue throws NullPointerException on the first line.
     */
    public Venue(CompactVenue venue) {
        mFoursquareId = venue.getId();
        mName = venue.getName();
        // Without a location, the address and point stay null while the id and name are still
        // copied.
        if (venue.getLocation() != null) {
            mAddress = venue.getLocation().getAddress();
            mLatitude = venue.getLocation().getLat();
            mLongitude = venue.getLocation().getLng();
        }
    }

    public static final Parcelable.Creator<Venue> CREATOR = new Parcelable.Creator<Venue>() {
        @Override
        public Venue createFromParcel(Parcel in) {
            return new Venue(in);
        }

        @Override
        public Venue[] newArray(int size) {
            return new Venue[size];
        }
    };

    @Override
    protected void read(Parcel in) {
        // The order is id, name, address, latitude, longitude and must match write exactly, or
        // each field takes the next one's bytes.
        mFoursquareId = in.readString();
        mName = in.readString();
        mAddress = in.readString();
        // readValue pairs with writeValue below and keeps a missing coordinate null, which
        // readDouble could not.
        mLatitude = (Double) in.readValue(Double.class.getClassLoader());
        mLongitude = (Double) in.readValue(Double.class.getClassLoader());
    }

    @Override
    protected void write(Parcel dest, int flags) {
        dest.writeString(mFoursquareId);
        dest.writeString(mName);
        dest.writeString(mAddress);
        dest.writeValue(mLatitude);
        dest.writeValue(mLongitude);
    }

    public String getFoursquareId() { return mFoursquareId; }
    public String getName() { return mName; }
    public String getAddress() { return mAddress; }
    public Double getLatitude() { return mLatitude; }
    public Double getLongitude() { return mLongitude; }
}
