/*
 * Pairs a birthday, kept as epoch milliseconds, with the user summary it belongs to. Both are
 * parsed from JSON and passed through a Parcel.
 */
package com.dratatia.miratia.model;

import android.content.Context;
import android.os.Parcel;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class Birthday extends BaseModel {
		
	protected Long 		mBirthday;
	protected UserSummary	mUserSummary;

    public Birthday(Context context, JSONObject jsonObject) {

        try {

			// The pattern expects month, day and four-digit year separated by slashes, and is
			// parsed in the default time zone. Text that does not match throws and is caught
			// below, which also skips the UserSummary key.
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

			if(!jsonObject.isNull("Birthday")) mBirthday = sdf.parse(jsonObject.getString("Birthday")).getTime();
			if(!jsonObject.isNull("UserSummary")) mUserSummary = new UserSummary(context, jsonObject.getJSONObject("UserSummary"));
		} 
		catch (Exception e) {
			e.printStackTrace();
		}  
	}
	
	@Override
	protected void read(Parcel in) {		
		// The boxed Long goes through readValue, so an unparsed, null birthday stays null.
		mBirthday = (Long) in.readValue(Long.class.getClassLoader());		
		mUserSummary = in.readParcelable(UserSummary.class.getClassLoader());
	}
	
	@Override
	protected void write(Parcel dest, int flags) {
		dest.writeValue(mBirthday);
		dest.writeParcelable(mUserSummary, 0);
	}
	
	public Long getBirthday() { return mBirthday; }	
	public UserSummary getUserSummary() { return mUserSummary; }

	public void setBirthday(Long Message) { this.mBirthday = Message; }	
	public void setUserSummary(UserSummary Image) { this.mUserSummary = Image; }	
	
}
