/*
 * Extends an event summary with a description, a URL and an attending flag. The constructor lets
 * the parent parse the shared keys first, then adds its own keys from the same JSON object. read
 * and write likewise call the parent first, so the parent's fields lead in the Parcel and these
 * follow in the same order on both sides.
 */
package com.dratatia.miratia.model;

import android.content.Context;
import android.os.Parcel;

import org.json.JSONObject;

public class EventDetail extends EventSummary {

    protected String mDescription;
    protected String mUrl;
    protected Boolean mAttending;

    public EventDetail(Context context, JSONObject jsonObject) {
        super(context, jsonObject);
        try {
            if (!jsonObject.isNull("Description")) {
                mDescription = jsonObject.getString("Description");
            }
            if (!jsonObject.isNull("Url")) {
                mUrl = jsonObject.getString("Url");
            }
            if (!jsonObject.isNull("Attending")) {
                mAttending = jsonObject.getBoolean("Attending");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void read(Parcel in) {
        super.read(in);
        mDescription = in.readString();
        mUrl = in.readString();
        // Attending travels as a one-slot boolean array, so a null value passed to write comes
        // back as false.
        boolean[] boolArray = new boolean[1];
        in.readBooleanArray(boolArray);
        mAttending = boolArray[0];
    }

    @Override
    protected void write(Parcel dest, int flags) {
        super.write(dest, flags);
        dest.writeString(mDescription);
        dest.writeString(mUrl);
        dest.writeBooleanArray(new boolean[]{Boolean.TRUE.equals(mAttending)});
    }

    public String getDescription() {
        return mDescription;
    }

    public String getUrl() {
        return mUrl;
    }

    public Boolean getAttending() {
        return mAttending;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setAttending(Boolean attending) {
        mAttending = attending;
    }
}
