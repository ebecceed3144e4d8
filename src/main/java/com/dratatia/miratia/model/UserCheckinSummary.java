/*
 * Carries a venue check-in summary, made of venue id, name, coordinates and a millisecond
 * timestamp, parsed from JSON and passed through a Parcel. The constructor sets only keys that are
 * present and non-null. A missing VenueID leaves 0, while the other fields stay null. read() must
 * take the five values in exactly the order write() writes them.
 */
package com.dratatia.miratia.model;

import android.content.Context;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCheckinSummary extends BaseModel {

	
	protected int mVenueId;
	protected String mName;
	protected Double mLatitude;
	protected Double mLongitude;
	protected Long mTimestamp;
	
	public UserCheckinSummary(Context context, JSONObject data) {

		try {
			if (!data.isNull("VenueID") ) {
				mVenueId = data.getInt("VenueID");
			}
			if (!data.isNull("Name") ) {
				mName = data.getString("Name");
			}
			if (!data.isNull("Latitude") ) {
				mLatitude = data.getDouble("Latitude");
			}
			if (!data.isNull("Longitude") ) {
				mLongitude = data.getDouble("Longitude");
			}
			if(!data.isNull("Timestamp")){
				// The cast truncates the seconds before the multiplication, so 1500.9 becomes 1500
				// and then 1500000 milliseconds.
				mTimestamp = (long) data.getDouble("Timestamp") * 1000;
			}


		} catch (JSONException e) {
			// A bad value stops parsing, and fields assigned before it keep their values.
			e.printStackTrace();
		}
		
	}

	@Override
	protected void read(Parcel source) {
		// The venue id is a plain int, so readInt here mirrors writeInt in write() and cannot
		// carry null.
		mVenueId = source.readInt();
		mName = source.readString();
		mLatitude = (Double) source.readValue(Double.class.getClassLoader());
		mLongitude = (Double) source.readValue(Double.class.getClassLoader());
		mTimestamp = (Long) source.readValue(Long.class.getClassLoader());
	}

	@Override
	protected void write(Parcel dest, int flags) {
		dest.writeInt(mVenueId);
		dest.writeString(mName);
		// Latitude, longitude and timestamp are written as values, so a missing value in the
		// JSON stays null.
		dest.writeValue(mLatitude);
		dest.writeValue(mLongitude);
		dest.writeValue(mTimestamp);
	}


	public int getVenueId() {
		return mVenueId;
	}

	public void setVenueId(int venueId) {
		this.mVenueId = venueId;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public Double getLatitude() {
		return mLatitude;
	}

	public void setLatitude(Double latitude) {
		this.mLatitude = latitude;
	}

	public Double getLongitude() {
		return mLongitude;
	}

	public void setLongitude(Double longitude) {
		this.mLongitude = longitude;
	}

	public Long getTimestamp() {
		return mTimestamp;
	}

	public void setTimestamp(Long timestamp) {
		this.mTimestamp = timestamp;
	}	

}
