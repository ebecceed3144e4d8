/*
 * Parses one profile viewer from a JSON object and parcels its five fields, with the user id and
 * timestamp as primitives and the distance as a nullable value.
 */
package com.dratatia.miratia.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A user who viewed the profile, with when and how far away.
 */
public class Viewer extends BaseModel {

    protected int mUserId;
    protected String mName;
    protected String mThumbnail;
    protected double mTimestamp;
    protected Double mDistance;

    public Viewer(Parcel in) {
        super(in);
    }

    /**
     * A value of the wrong type stops parsing there; fields already read keep their values and the
     * rest keep their defaults.
     */
    public Viewer(Context context, JSONObject jsonObject) {
        try {
            // Absent keys keep the defaults of user id 0 and timestamp 0.0 but leave the distance
            // null, so only the distance can tell missing apart from zero.
            if (!jsonObject.isNull("UserID")) mUserId = jsonObject.getInt("UserID");
            if (!jsonObject.isNull("Name")) mName = jsonObject.getString("Name");
            if (!jsonObject.isNull("Thumbnail")) mThumbnail = jsonObject.getString("Thumbnail");
            if (!jsonObject.isNull("Timestamp")) mTimestamp = jsonObject.getDouble("Timestamp");
            if (!jsonObject.isNull("Distance")) mDistance = jsonObject.getDouble("Distance");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final Parcelable.Creator<Viewer> CREATOR = new Parcelable.Creator<Viewer>() {
        @Override
        public Viewer createFromParcel(Parcel in) {
            return new Viewer(in);
        }

        @Override
        public Viewer[] newArray(int size) {
            return new Viewer[size];
        }
    };

    @Override
    protected void read(Parcel in) {
        // The order must match write: int, string, string, double, value; readValue keeps a null
        // distance null.
        mUserId = in.readInt();
        mName = in.readString();
        mThumbnail = in.readString();
        mTimestamp = in.readDouble();
        mDistance = (Double) in.readValue(Double.class.getClassLoader());
    }

    @Override
    protected void write(Parcel dest, int flags) {
        dest.writeInt(mUserId);
        dest.writeString(mName);
        dest.writeString(mThumbnail);
        // A timestamp absent from the JSON is parceled as 0.0.
        dest.writeDouble(mTimestamp);
        dest.writeValue(mDistance);
    }

    public int getUserId() { return mUserId; }
    public String getName() { return mName; }
    public String getThumbnail() { return mThumbnail; }
    public double getTimestamp() { return mTimestamp; }
    public Double getDistance() { return mDistance; }
}
