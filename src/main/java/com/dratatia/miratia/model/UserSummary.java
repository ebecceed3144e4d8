/*
 * Holds the basic identity of a user: id, online flag, name, check-in text and thumbnail, which
 * UserDetail extends with its detail fields. It is filled either from a JSON response, where each
 * key is read only when present and non-null, or from a Parcel, where read must consume the fields
 * in the same order write emits them.
 */
package com.dratatia.miratia.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSummary extends BaseModel {
    /**
     * Recreates a UserSummary from a Parcel. UserDetail declares its own CREATOR so it comes back
     * as its own type.
     */
    public static final Parcelable.Creator<UserSummary> CREATOR = new Parcelable.Creator<UserSummary>() {
        public UserSummary createFromParcel(Parcel in) {
            return new UserSummary(in);
        }

        public UserSummary[] newArray(int size) {
            return new UserSummary[size];
        }
    };
    /**
     * Indicates this user's id.
     */
    protected int mUserId;
    /**
     * Indicates this user's availability(i.e. online/offline)
     */
    protected boolean mOnline;
    /**
     * Indicates this user's name.
     */
    protected String mName;
    /**
     * Indicates this user's check-in.
     */
    protected String mCheckIn;
    /**
     * Indicates this user's thumbnail.
     */
    protected String mThumbnail;

    public UserSummary() {
        super();
    }

    /**
     * @param context Android context object.
     * @param object  Response object.
     */
    public UserSummary(Context context, JSONObject object) {
        // No parent constructor is called explicitly, so BaseModel's no-argument one runs. One try
        // covers all keys, so a value of the wrong type skips the keys after it and leaves them at
        // their defaults.
        try {
            // A missing or null UserID leaves the id at 0.
            if (!object.isNull("UserID"))
                mUserId = object.getInt("UserID");

            if (!object.isNull("Online"))
                mOnline = object.getBoolean("Online");

            if (!object.isNull("Name"))
                mName = object.getString("Name");

            if (!object.isNull("CheckIn"))
                mCheckIn = object.getString("CheckIn");

            if (!object.isNull("Thumbnail"))
                mThumbnail = object.getString("Thumbnail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public UserSummary(Parcel in) {
        super(in);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void read(Parcel in) {
        // UserDetail calls this before reading its own fields, so this order forms the head of its
        // stream too.
        mUserId = in.readInt();
        mName = in.readString();
        mCheckIn = in.readString();
        mThumbnail = in.readString();

        // The online flag travels as a one-element boolean array, so this length must stay 1 to
        // match write.
        boolean[] booleans = new boolean[1];
        in.readBooleanArray(booleans);
        mOnline = booleans[0];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void write(Parcel dest, int flags) {
        // The order must match read. A null name, check-in or thumbnail is written as null and
        // read back as null.
        dest.writeInt(mUserId);
        dest.writeString(mName);
        dest.writeString(mCheckIn);
        dest.writeString(mThumbnail);
        dest.writeBooleanArray(new boolean[]{mOnline});
    }

    public int getUserId() {
        return mUserId;
    }

    public void setUserId(int userId) {
        this.mUserId = userId;
    }

    public boolean getOnline() {
        return mOnline;
    }

    public void setOnline(boolean online) {
        this.mOnline = online;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getCheckIn() {
        return mCheckIn;
    }

    public void setCheckIn(String checkIn) {
        this.mCheckIn = checkIn;
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.mThumbnail = thumbnail;
    }
}
