package com.dratatia.miratia.model;

import android.content.Context;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Check-in entry for a venue, holding the user's id, name, thumbnail and check-in time in epoch
 * milliseconds.
 */
public class VenueCheckinSummary extends BaseModel {
    /**
     * Indicates this user's id.
     */
    protected int mUserId;
    /**
     * Indicates this user's name.
     */
    protected String mName;
    /**
     * Indicates this user's thumbnail image url.
     */
    protected String mThumbnail;
    /**
     * Indicates this user's checkin timestamp.
     */
    protected Long mTimestamp;

    /**
     * @param context Android context object.
     * @param object  Response object.
     */
    public VenueCheckinSummary(Context context, JSONObject object) {
        // A missing or null key leaves its field at the default. A JSONException skips the
        // remaining keys.
        try {
            if (!object.isNull("UserID"))
                mUserId = object.getInt("UserID");

            if (!object.isNull("Name"))
                mName = object.getString("Name");

            if (!object.isNull("Thumbnail"))
                mThumbnail = object.getString("Thumbnail");

            // The cast applies before the multiplication, so seconds are truncated and then turned
            // into milliseconds. For example, 1400000000.9 becomes 1400000000000 ms.
            if (!object.isNull("Timestamp"))
                mTimestamp = (long) object.getDouble("Timestamp") * 1000;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void read(Parcel in) {
        // Reads in the same order write() emits: id, name, thumbnail, timestamp.
        mUserId = in.readInt();
        mName = in.readString();
        mThumbnail = in.readString();
        mTimestamp = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void write(Parcel dest, int flags) {
        // The timestamp is written as a nullable value in the position read() expects last.
        dest.writeInt(mUserId);
        dest.writeString(mName);
        dest.writeString(mThumbnail);
        dest.writeValue(mTimestamp);
    }

    public int getUserId() {
        return mUserId;
    }

    public String getName() {
        return mName;
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public Long getTimestamp() {
        return mTimestamp;
    }

    public void setUserId(int userId) {
        this.mUserId = userId;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setThumbnail(String thumbnail) {
        this.mThumbnail = thumbnail;
    }

    public void setTimestamp(Long timestamp) {
        this.mTimestamp = timestamp;
    }
}
