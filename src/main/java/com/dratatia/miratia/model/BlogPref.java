/*
 * Carries two blog notification settings, for follows and for likes. They are parsed from JSON and
 * packed into a Parcel as a two-element boolean array.
 */
package com.dratatia.miratia.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class BlogPref extends BaseModel {

	private Boolean 	mNotifyFollow;
	private Boolean 	mNotifyLike;
	
	public BlogPref(JSONObject jsonObject) {

		try {
			if(!jsonObject.isNull("NotifyFollow")) mNotifyFollow = jsonObject.getBoolean("NotifyFollow");
			if(!jsonObject.isNull("NotifyLike")) mNotifyLike = jsonObject.getBoolean("NotifyLike");
		} 
		catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void read(Parcel in) {    	
		// The array length and index order must match write: follow first, like second.
		boolean[] booleans = new boolean[2];
		in.readBooleanArray(booleans);
		
		mNotifyFollow = booleans[0];
		mNotifyLike = booleans[1];
	}

	@Override
	protected void write(Parcel dest, int flags) {
		// Boolean.TRUE.equals turns null into false, so an unset preference reads back as false,
		// not null.
		dest.writeBooleanArray(new boolean[] { Boolean.TRUE.equals(mNotifyFollow), Boolean.TRUE.equals(mNotifyLike) });
	}
	
	public BlogPref() { }

	public Boolean getNotifyFollow() { return mNotifyFollow; }
	public void setNotifyFollow(Boolean Like) { this.mNotifyFollow = Like; }

	public Boolean getNotifyLike() { return mNotifyLike; }
	public void setNotifyLike(Boolean Like) { this.mNotifyLike = Like; }
	
}
