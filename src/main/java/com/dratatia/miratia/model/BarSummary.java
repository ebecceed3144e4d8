/*
 * Holds the list-level data for a bar (id, name, image, coordinates and address), parsed from JSON
 * and written to a Parcel. BarDetail calls both steps and then appends its own fields.
 */
package com.dratatia.miratia.model;

import android.content.Context;
import android.os.Parcel;

import org.json.JSONObject;

public class BarSummary extends BaseModel {

    protected int mBarId;
    protected String mName;    
    protected String mImage;    
    /**
     * Boxed so that missing coordinates stay null instead of reading as 0,0.
     */
    protected Double mLatitude;
    protected Double mLongitude;    
    protected String mAddress;
	
    /**
     * Catches any Exception, not only JSONException, so one failing key ends parsing and leaves
     * the later fields at their defaults. The id stays 0 and the objects stay null.
     */
    public BarSummary(Context context, JSONObject jsonObject) {

        try {        	   
            if(!jsonObject.isNull("BarID")) mBarId = jsonObject.getInt("BarID");
            if(!jsonObject.isNull("Name")) mName = jsonObject.getString("Name");
            if(!jsonObject.isNull("Image")) mImage = jsonObject.getString("Image");
            if(!jsonObject.isNull("Latitude")) mLatitude = jsonObject.getDouble("Latitude");
            if(!jsonObject.isNull("Longitude")) mLongitude = jsonObject.getDouble("Longitude");            
            if(!jsonObject.isNull("Address")) mAddress = jsonObject.getString("Address");
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	@Override
	protected void read(Parcel in) {
		mBarId = in.readInt();
		mName = in.readString();
		mImage = in.readString();		
		// readValue matches writeValue's type tag, so a null latitude or longitude comes back
		// null. Subclasses rely on this exact field order when they call super.read.
		mLatitude = (Double) in.readValue(Double.class.getClassLoader());
		mLongitude = (Double) in.readValue(Double.class.getClassLoader());		
		mAddress = in.readString();
	}
	
	@Override
	protected void write(Parcel dest, int flags) {
		dest.writeInt(mBarId);
		dest.writeString(mName);
		dest.writeString(mImage);		
		dest.writeValue(mLatitude);
		dest.writeValue(mLongitude);		
		dest.writeString(mAddress);
	}
	
	public int getBarId() { return mBarId; }	
	public String getName() { return mName; }	
	public String getImage() { return mImage; }	
	public Double getLatitude() { return mLatitude; }	
	public Double getLongitude() { return mLongitude; }	
	public String getAddress() { return mAddress; }	
	
	public void setBarId(int Barid) { this.mBarId = Barid; }	
	public void setName(String Name) { this.mName = Name; }	
	public void setImage(String Image) { this.mImage = Image; }	
	public void setLatitude(Double Latitude) { this.mLatitude = Latitude; }	
	public void setLongitude(Double Longitude) { this.mLongitude = Longitude; }	
	public void setAddress(String Address) { this.mAddress = Address; }
	
}
