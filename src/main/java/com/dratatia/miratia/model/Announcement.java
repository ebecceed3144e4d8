/*
 * Parses an announcement (id, message, link, title and button label) from a raw JSON string
 * through its setters. The same five values round-trip through a Parcel in a fixed order.
 */
package com.dratatia.miratia.model;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public class Announcement extends BaseModel {

	/**
	 * Boxed so that an absent AnnouncementID stays null rather than becoming 0.
	 */
	private Integer mAnnouncementId;
	private String  mMessage;
	private String 	mUrl;
	private String	mTitle;
	private String	mButtonLabel;
	
	public void setAnnouncementId(Integer aAnnouncementId) { this.mAnnouncementId = aAnnouncementId; }
	public Integer getAnnouncementId() { return this.mAnnouncementId; }
	
	public void setMessage(String aMessage) { this.mMessage = aMessage; }
	public String getMessage() { return this.mMessage; }
	
	public void setUrl(String aUrl) { this.mUrl = aUrl; }
	public String getUrl() { return this.mUrl; }
	
	public void setTitle(String aTitle) { this.mTitle = aTitle; }
	public String getTitle() { return this.mTitle; }
	
	public void setButtonLabel(String aButtonLabel) { this.mButtonLabel = aButtonLabel; }
	public String getButtonLabel() { return this.mButtonLabel; }
	
	/**
	 * Builds the JSONObject itself, so malformed text throws JSONException at once and every field
	 * stays null. Otherwise each present, non-null key is passed to its setter, and a type
	 * mismatch ends parsing at that key.
	 */
	public Announcement(String jsonString) {
        try {
	        JSONObject jsonObject = new JSONObject(jsonString);	        	        
	        if(!jsonObject.isNull("AnnouncementID")) setAnnouncementId(jsonObject.getInt("AnnouncementID"));
	        if(!jsonObject.isNull("Message")) setMessage(jsonObject.getString("Message"));
	        if(!jsonObject.isNull("Url")) setUrl(jsonObject.getString("Url"));
	        if(!jsonObject.isNull("Title")) setTitle(jsonObject.getString("Title"));
	        if(!jsonObject.isNull("ButtonLabel")) setButtonLabel(jsonObject.getString("ButtonLabel"));
	    } 
	    catch (JSONException e) {
	        e.printStackTrace();
	    }  
	}
	
	@Override
	protected void read(Parcel in) {
	    // readValue pairs with writeValue's type tag, which lets a null id survive the round trip.
	    // The four strings follow in the same order write uses.
	    mAnnouncementId = (Integer) in.readValue(Integer.class.getClassLoader());	    
	    mMessage = in.readString();	    
	    mUrl = in.readString();	    
	    mTitle = in.readString();	    
	    mButtonLabel = in.readString();
	}
	
	@Override
	protected void write(Parcel dest, int flags) {
	    dest.writeValue(mAnnouncementId);	    
	    dest.writeString(mMessage);	    
	    dest.writeString(mUrl);	    
	    dest.writeString(mTitle);	    
	    dest.writeString(mButtonLabel);
	}
	
}
