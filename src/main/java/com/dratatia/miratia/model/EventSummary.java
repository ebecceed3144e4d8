/*
 * Builds an event's id, name, location, date range and image from JSON, and moves them through a
 * Parcel. Start and end dates arrive as month/day/year text and are stored as epoch milliseconds.
 * The Long fields go through writeValue, so a missing date survives the Parcel as null. All
 * parsing shares one try block, so the first failure stops the rest.
 */
package com.dratatia.miratia.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcel;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class EventSummary extends BaseModel {

    protected int mEventId;
    protected String mName;
    protected String mLocation;
    protected Long mStartDate;
    protected Long mEndDate;
    protected String mImage;

    public EventSummary(Context context, JSONObject jsonObject) {
        try {
            // A SimpleDateFormat built without a zone uses the device default, so each date
            // becomes local midnight of that day. The lint warning about locale is suppressed at
            // the class.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
            if (!jsonObject.isNull("EventID")) {
                mEventId = jsonObject.getInt("EventID");
            }
            if (!jsonObject.isNull("Name")) {
                mName = jsonObject.getString("Name");
            }
            if (!jsonObject.isNull("Location")) {
                mLocation = jsonObject.getString("Location");
            }
            if (!jsonObject.isNull("StartDate")) {
                // Text that does not match the pattern throws ParseException, which is caught
                // below and leaves EndDate and Image unset as well.
                mStartDate = dateFormat.parse(jsonObject.getString("StartDate")).getTime();
            }
            if (!jsonObject.isNull("EndDate")) {
                mEndDate = dateFormat.parse(jsonObject.getString("EndDate")).getTime();
            }
            if (!jsonObject.isNull("Image")) {
                mImage = jsonObject.getString("Image");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void read(Parcel in) {
        // Must mirror write field for field. The id is a primitive int, so an absent EventID is
        // carried as 0.
        mEventId = in.readInt();
        mName = in.readString();
        mLocation = in.readString();
        mStartDate = (Long) in.readValue(Long.class.getClassLoader());
        mEndDate = (Long) in.readValue(Long.class.getClassLoader());
        mImage = in.readString();
    }

    @Override
    protected void write(Parcel dest, int flags) {
        dest.writeInt(mEventId);
        dest.writeString(mName);
        dest.writeString(mLocation);
        dest.writeValue(mStartDate);
        dest.writeValue(mEndDate);
        dest.writeString(mImage);
    }

    public int getEventId() {
        return mEventId;
    }

    public void setEventId(int eventId) {
        mEventId = eventId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getLocation() {
        return mLocation;
    }

    public void setLocation(String location) {
        mLocation = location;
    }

    public Long getStartDate() {
        return mStartDate;
    }

    public void setStartDate(Long startDate) {
        mStartDate = startDate;
    }

    public Long getEndDate() {
        return mEndDate;
    }

    public void setEndDate(Long endDate) {
        mEndDate = endDate;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        mImage = image;
    }
}
