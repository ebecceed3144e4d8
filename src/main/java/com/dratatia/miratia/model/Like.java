/*
 * Holds one like record: blog and user ids, name, thumbnail, text and a timestamp in milliseconds.
 * It is built empty for setters, or from a JSON object whose present, non-null keys are copied in
 * order. read and write carry the six fields through a Parcel in one fixed order. Only
 * JSONException is caught, and the timestamp keeps null through the Parcel because it goes through
 * writeValue.
 */
package com.dratatia.miratia.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class Like extends BaseModel {

    private int mBlogId;
    private int mUserId;
    private String mName;
    private String mThumbnail;
    private String mText;
    private Long mTimestamp;

    /**
     * Leaves the ids at 0 and the other fields null, for the caller to fill through setters.
     */
    public Like() {
    }

    /**
     * A key holding a value of the wrong type throws, and parsing stops for every later key.
     */
    public Like(JSONObject jsonObject) {
        try {
            if (!jsonObject.isNull("BlogID")) {
                mBlogId = jsonObject.getInt("BlogID");
            }
            if (!jsonObject.isNull("UserID")) {
                mUserId = jsonObject.getInt("UserID");
            }
            if (!jsonObject.isNull("Name")) {
                mName = jsonObject.getString("Name");
            }
            if (!jsonObject.isNull("Thumbnail")) {
                mThumbnail = jsonObject.getString("Thumbnail");
            }
            if (!jsonObject.isNull("Text")) {
                mText = jsonObject.getString("Text");
            }
            if (!jsonObject.isNull("Timestamp")) {
                // The Timestamp is read as seconds and truncated before the multiply, so 12.5
                // yields 12000 milliseconds.
                mTimestamp = (long) jsonObject.getDouble("Timestamp") * 1000;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void read(Parcel in) {
        // Mirrors write: two ints, three strings, then the nullable Long.
        mBlogId = in.readInt();
        mUserId = in.readInt();
        mName = in.readString();
        mThumbnail = in.readString();
        mText = in.readString();
        mTimestamp = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    protected void write(Parcel dest, int flags) {
        dest.writeInt(mBlogId);
        dest.writeInt(mUserId);
        dest.writeString(mName);
        dest.writeString(mThumbnail);
        dest.writeString(mText);
        dest.writeValue(mTimestamp);
    }

    public int getBlogId() {
        return mBlogId;
    }

    public void setBlogId(int blogId) {
        mBlogId = blogId;
    }

    public int getUserId() {
        return mUserId;
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public void setThumbnail(String thumbnail) {
        mThumbnail = thumbnail;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public Long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(Long timestamp) {
        mTimestamp = timestamp;
    }
}
