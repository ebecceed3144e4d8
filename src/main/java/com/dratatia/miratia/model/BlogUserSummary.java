/*
 * Describes a user in a blog list (id, name, thumbnail and a time value). It is built from JSON or
 * read back from a Parcel in the same field order write uses.
 */
package com.dratatia.miratia.model;

import android.content.Context;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class BlogUserSummary extends BaseModel {
		
	protected int 			mUserId;	
	protected String 		mName;
	protected String 		mThumbnail;
	protected Long	 		mTimestamp;	

    /**
     * Timestamp is in seconds in the JSON and is stored in milliseconds. The cast truncates first,
     * so 12.9 becomes 12 and then 12000. A JSONException stops at its key and leaves the later
     * fields unset.
     */
    public BlogUserSummary(Context context, JSONObject jsonObject) {

        try {
            if(!jsonObject.isNull("UserID")) mUserId = jsonObject.getInt("UserID");
            if(!jsonObject.isNull("Name")) mName = jsonObject.getString("Name");
            if(!jsonObject.isNull("Thumbnail")) mThumbnail = jsonObject.getString("Thumbnail");
            if(!jsonObject.isNull("Timestamp")) mTimestamp = ((long)jsonObject.getDouble("Timestamp")) * 1000;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
	
	@Override
	protected void read(Parcel in) {		
		mUserId = in.readInt();		
		mName = in.readString();
		mThumbnail = in.readString();
		// Unlike BlogMessage, the timestamp goes through readValue, so a null value survives the
		// round trip.
		mTimestamp = (Long) in.readValue(Long.class.getClassLoader());
	}
	
	@Override
	protected void write(Parcel dest, int flags) {
		dest.writeInt(mUserId);
		dest.writeString(mName);
		dest.writeString(mThumbnail);
		dest.writeValue(mTimestamp);
	}
	
	public int getUserId() { return mUserId; }
	public String getName() { return mName; }
	public String getThumbnail() { return mThumbnail; }
	public Long getTimestamp() { return mTimestamp; }
	
	public void setUserId(int UserId) { this.mUserId = UserId; }
	public void setName(String Name) { this.mName = Name; }
	public void setThumbnail(String Thumbnail) { this.mThumbnail = Thumbnail; }	
	public void setTimestamp(Long Message) { this.mTimestamp = Message; }	
}
