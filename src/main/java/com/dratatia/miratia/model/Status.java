/*
 * Parses a status reply into a status and a message and carries them through a Parcel as two
 * strings.
 */
package com.dratatia.miratia.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result status of a service call, parsed from JSON text such as {"Status":"OK","Message":"..."}.
 */
public class Status extends BaseModel {

    protected String mStatus;
    protected String mMessage;

    public Status(Parcel in) {
        super(in);
    }

    /**
     * Text that is no JSON object is taken as the status value itself.
     */
    public Status(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // An absent key or a JSON null leaves its field null, so {"Status":"OK"} gives status
            // "OK" and message null.
            if (!jsonObject.isNull("Status")) mStatus = jsonObject.getString("Status");
            // getString turns a number value such as 200 into the text "200".
            if (!jsonObject.isNull("Message")) mMessage = jsonObject.getString("Message");
        } catch (JSONException e) {
            mStatus = json;
        }
    }

    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {

        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    @Override
    protected void read(Parcel in) {
        mStatus = in.readString();
        mMessage = in.readString();
    }

    @Override
    protected void write(Parcel dest, int flags) {
        // writeString carries null, so a missing message is still null after parceling.
        dest.writeString(mStatus);
        dest.writeString(mMessage);
    }

    public String getStatus() { return mStatus; }
    public String getMessage() { return mMessage; }

    @Override
    public String toString() {
        // Null parts print as the word null: status OK without a message gives "OK: null".
        return mStatus + ": " + mMessage;
    }
}
