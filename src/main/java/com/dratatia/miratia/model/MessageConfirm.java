/*
 * Holds a timestamp, thumbnail, picture and voice taken from a JSON object and carries them
 * through an Android Parcel. The constructor fills only keys that are present and non-null and
 * leaves the rest null. read() takes the values back in the same order write() puts them.
 */
package com.dratatia.miratia.model;

import android.content.Context;
import android.os.Parcel;

import org.json.JSONObject;

public class MessageConfirm extends BaseModel {
	
	protected Long mTimestamp;
	protected String mThumbnail;
	protected String mPicture;
	protected String mVoice;
	
	
	public MessageConfirm(Context context, JSONObject data) {
		super();
		try {
			if(! data.isNull("Timestamp")){
				// The cast applies before the multiplication, so fractional seconds are dropped
				// before scaling to milliseconds: 1.75 becomes 1, then 1000.
				mTimestamp = (long) data.getDouble("Timestamp") * 1000;
			}
			if(! data.isNull("Thumbnail")){
				mThumbnail = data.getString("Thumbnail");
			}
			if(! data.isNull("Picture")){
				mPicture = data.getString("Picture");
			}
			if(! data.isNull("Voice")){
				mVoice = data.getString("Voice");
			}
		} catch (Exception e) {
			// A failure stops parsing at that key, so fields set earlier keep their values and
			// later ones stay null.
			e.printStackTrace();
		}
	}
	
	@Override
	protected void read(Parcel source) {
		// readValue mirrors writeValue in write(), so a null timestamp comes back null rather than
		// 0.
		mTimestamp = (Long) source.readValue(Long.class.getClassLoader());
		mThumbnail = source.readString();
		mPicture = source.readString();
		mVoice = source.readString();
	}
	
	@Override
	protected void write(Parcel dest, int flags) {
		// The timestamp is written as a nullable value, so it may be null when the JSON lacked
		// Timestamp and no setter filled it.
		dest.writeValue(mTimestamp);
		dest.writeString(mThumbnail);
		dest.writeString(mPicture);
		dest.writeString(mVoice);
	}	
	
	public Long getTimestamp() {
		return mTimestamp;
	}
	public String getThumbnail() {
		return mThumbnail;
	}
	public String getPicture() {
		return mPicture;
	}
	
	public String getVoice() {
		return mVoice;
	}


	public void setTimestamp(Long timestamp) {
		mTimestamp = timestamp;
	}

	public void setThumbnail(String thumbnail) {
		mThumbnail = thumbnail;
	}

	public void setPicture(String picture) {
		mPicture = picture;
	}

	public void setVoice(String voice) {
		mVoice = voice;
	}	
	
}
