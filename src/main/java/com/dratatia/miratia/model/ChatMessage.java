/*
 * Holds one chat message, filled through setters, from a JSON string or from a Parcel. The JSON
 * constructor copies each present, non-null key into its field and then marks the message as not
 * from me and not read. read and write move the same fields through a Parcel in one fixed order,
 * so the two must change together. The flags travel two ways: from-me and is-read are packed into
 * a boolean array, so a null becomes false, while unlock goes through writeValue and keeps null.
 */
package com.dratatia.miratia.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessage extends BaseModel {

    private Integer mWithId;
    private String mThumbnail;
    private Boolean mFromMe;
    private Boolean mIsRead;
    private Long mTimeStamp;
    private String mMessage;
    private String mPicture;
    private String mVoice;
    private Boolean mUnlock;

    public void setWithId(Integer withId) {
        mWithId = withId;
    }

    public Integer getWithId() {
        return mWithId;
    }

    public void setThumbnail(String thumbnail) {
        mThumbnail = thumbnail;
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public void setFromMe(Boolean fromMe) {
        mFromMe = fromMe;
    }

    public Boolean getFromMe() {
        return mFromMe;
    }

    public void setIsRead(Boolean isRead) {
        mIsRead = isRead;
    }

    public Boolean getIsRead() {
        return mIsRead;
    }

    public void setTimeStamp(Long timeStamp) {
        mTimeStamp = timeStamp;
    }

    public Long getTimeStamp() {
        return mTimeStamp;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setPicture(String picture) {
        mPicture = picture;
    }

    public String getPicture() {
        return mPicture;
    }

    public void setVoice(String voice) {
        mVoice = voice;
    }

    public String getVoice() {
        return mVoice;
    }

    public Boolean getUnlock() {
        return mUnlock;
    }

    public void setUnlock(Boolean unlock) {
        mUnlock = unlock;
    }

    public ChatMessage() {
    }

    /**
     * If the text is malformed or a key holds a value of the wrong type, a JSONException is thrown
     * and printed. Every field not yet assigned then stays null, including from-me and is-read.
     */
    public ChatMessage(String jsonString) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);
            // The JSON key FromId fills mWithId; no key named WithId is read.
            if (!jsonObject.isNull("FromId")) {
                mWithId = jsonObject.getInt("FromId");
            }
            if (!jsonObject.isNull("Thumbnail")) {
                mThumbnail = jsonObject.getString("Thumbnail");
            }
            if (!jsonObject.isNull("Picture")) {
                mPicture = jsonObject.getString("Picture");
            }
            if (!jsonObject.isNull("Voice")) {
                mVoice = jsonObject.getString("Voice");
            }
            if (!jsonObject.isNull("Message")) {
                mMessage = jsonObject.getString("Message");
            }
            if (!jsonObject.isNull("Timestamp")) {
                // The cast applies before the multiply, so fractional seconds are dropped before
                // scaling to milliseconds: 1.9 becomes 1 and then 1000.
                mTimeStamp = (long) jsonObject.getDouble("Timestamp") * 1000;
            }
            if (!jsonObject.isNull("Unlock")) {
                mUnlock = jsonObject.getBoolean("Unlock");
            }
            // Set after all the optional keys, so these lines run only when every earlier read
            // succeeded.
            mFromMe = false;
            mIsRead = false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void read(Parcel in) {
        mWithId = (Integer) in.readValue(Integer.class.getClassLoader());
        mThumbnail = in.readString();
        mTimeStamp = (Long) in.readValue(Long.class.getClassLoader());
        mMessage = in.readString();
        mPicture = in.readString();
        mVoice = in.readString();
        // Reads the two flags in the slot order write uses: index 0 is from-me and index 1 is
        // is-read.
        boolean[] boolArray = new boolean[2];
        in.readBooleanArray(boolArray);
        mFromMe = boolArray[0];
        mIsRead = boolArray[1];
        mUnlock = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    protected void write(Parcel dest, int flags) {
        dest.writeValue(mWithId);
        dest.writeString(mThumbnail);
        dest.writeValue(mTimeStamp);
        dest.writeString(mMessage);
        dest.writeString(mPicture);
        dest.writeString(mVoice);
        // Boolean.TRUE.equals maps null to false, since a primitive boolean array cannot carry
        // null.
        dest.writeBooleanArray(new boolean[]{Boolean.TRUE.equals(mFromMe), Boolean.TRUE.equals(mIsRead)});
        dest.writeValue(mUnlock);
    }
}
