/*
 * Holds a growl's id, message and a user flag from JSON, and moves them through a Parcel. The
 * constructor catches any exception and keeps the fields read so far. read and write share a fixed
 * order: id, message, then the flag.
 */
package com.dratatia.miratia.model;

import android.content.Context;
import android.os.Parcel;

import org.json.JSONObject;

public class Growl extends BaseModel {

    protected int mGrowlId;
    protected String mMessage;
    protected Boolean mIsUserGrowl;

    public Growl(Context context, JSONObject jsonObject) {
        try {
            if (!jsonObject.isNull("GrowlID")) {
                mGrowlId = jsonObject.getInt("GrowlID");
            }
            if (!jsonObject.isNull("Message")) {
                mMessage = jsonObject.getString("Message");
            }
            if (!jsonObject.isNull("IsUserGrowl")) {
                // Left null when the key is missing or null, unlike the int id, which defaults to
                // 0.
                mIsUserGrowl = jsonObject.getBoolean("IsUserGrowl");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void read(Parcel in) {
        mGrowlId = in.readInt();
        mMessage = in.readString();
        // The flag crosses the Parcel in a one-slot boolean array, so a null flag comes back as
        // false.
        boolean[] boolArray = new boolean[1];
        in.readBooleanArray(boolArray);
        mIsUserGrowl = boolArray[0];
    }

    @Override
    protected void write(Parcel dest, int flags) {
        dest.writeInt(mGrowlId);
        dest.writeString(mMessage);
        dest.writeBooleanArray(new boolean[]{Boolean.TRUE.equals(mIsUserGrowl)});
    }

    public int getGrowlId() {
        return mGrowlId;
    }

    public String getMessage() {
        return mMessage;
    }

    public Boolean getIsUserGrowl() {
        return mIsUserGrowl;
    }

    public void setGrowlId(int growlId) {
        mGrowlId = growlId;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setIsUserGrowl(Boolean isUserGrowl) {
        mIsUserGrowl = isUserGrowl;
    }
}
