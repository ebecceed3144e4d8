/*
 * Holds a thumbnail and image string for a picture, filled either from a JSON object or from a
 * Parcel through CREATOR. The JSON constructor starts both fields as empty strings, so a missing
 * or null key gives an empty string instead of null. read() takes the two strings in the order
 * write() puts them.
 */
package com.dratatia.miratia.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivatePic extends BaseModel {

	public PrivatePic(android.os.Parcel in) {
		super(in);
	}

	protected String mThumbnail;
	protected String mImage;

	public String getThumbnail() {
		return mThumbnail;
	}

	public void setThumbnail(String Thumbnail) {
		this.mThumbnail = Thumbnail;
	}

	public String getImage() {
		return mImage;
	}

	public void setImage(String Image) {
		this.mImage = Image;
	}

	/**
	 * Android uses this creator to rebuild single instances and arrays when unparcelling, and it
	 * sends each one through the Parcel constructor.
	 */
	public static final Parcelable.Creator<PrivatePic> CREATOR = new Parcelable.Creator<PrivatePic>() {
		public PrivatePic createFromParcel(Parcel in) {
			return new PrivatePic(in);
		}

		public PrivatePic[] newArray(int size) {
			return new PrivatePic[size];
		}
	};

	public PrivatePic(JSONObject data) {
		mThumbnail = new String();
		mImage = new String();
		try {
			if (!data.isNull("Thumbnail")) {
				mThumbnail = data.getString("Thumbnail");
			}
			if (!data.isNull("Image")) {
				mImage = data.getString("Image");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void read(Parcel in) {
		mThumbnail = in.readString();
		mImage = in.readString();

	}

	@Override
	protected void write(Parcel dest, int flags) {
		dest.writeString(mThumbnail);
		dest.writeString(mImage);
	}

}
