/*
 * Models a login reply: a status, a user id, an email and an access key taken from JSON. They are
 * written to a Parcel in a fixed order that read follows back.
 */
package com.dratatia.miratia.model;

import android.content.Context;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountLogin extends BaseModel {

    protected Status mStatus;
    protected int mUserId;
    protected String mEmail;
    protected String mAccessKey;

    /**
     * Each key is copied only when it is present and non-null, so a missing UserID leaves the id
     * at 0. A JSONException stops parsing at that key, and the fields already set are kept.
     */
    public AccountLogin(Context context, JSONObject jsonObject) {
        try {
            if (!jsonObject.isNull("Status")) mStatus = new Status(jsonObject.getString("Status"));
            if (!jsonObject.isNull("UserID")) mUserId = jsonObject.getInt("UserID");
            if (!jsonObject.isNull("Email")) mEmail = jsonObject.getString("Email");
            if (!jsonObject.isNull("AccessKey")) mAccessKey = jsonObject.getString("AccessKey");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must read the status, id, email and key in exactly the order write emits them, or every
     * later field gets the wrong bytes.
     */
    @Override
    protected void read(Parcel in) {
        mStatus = in.readParcelable(Status.class.getClassLoader());
        mUserId = in.readInt();
        mEmail = in.readString();
        mAccessKey = in.readString();
    }

    @Override
    protected void write(Parcel dest, int flags) {
        dest.writeParcelable(mStatus, flags);
        dest.writeInt(mUserId);
        dest.writeString(mEmail);
        dest.writeString(mAccessKey);
    }

    public String getEmail() { return mEmail; }
    public void setEmail(String email) { this.mEmail = email; }

    public Status getStatus() { return mStatus; }
    public void setStatus(Status status) { this.mStatus = status; }

    public int getUserId() { return mUserId; }
    public void setUserId(int value) { this.mUserId = value; }

    public String getAccessKey() { return mAccessKey; }
    public void setAccessKey(String accessKey) { this.mAccessKey = accessKey; }

}
