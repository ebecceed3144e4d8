/*
 * Extends the bar summary with telephone, email, website and description. Its JSON parsing and its
 * Parcel data are layered after the summary's own.
 */
package com.dratatia.miratia.model;

import android.content.Context;
import android.os.Parcel;

import org.json.JSONObject;

public class BarDetail extends BarSummary {

	protected String mTelephone;
    protected String mEmail;
    protected String mWebsite;    
    protected String mDescription;
	
    /**
     * The summary constructor parses the shared fields first, and the detail keys are read here.
     * Any exception is caught and printed, so a bad value leaves the remaining detail fields null.
     */
    public BarDetail(Context context, JSONObject jsonObject) {

    	super(context, jsonObject);

        try {        	   
            if(!jsonObject.isNull("Telephone")) mTelephone = jsonObject.getString("Telephone");
            if(!jsonObject.isNull("Email")) mEmail = jsonObject.getString("Email");
            if(!jsonObject.isNull("Website")) mWebsite = jsonObject.getString("Website");
            if(!jsonObject.isNull("Description")) mDescription = jsonObject.getString("Description");
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Reads the summary fields and then the four detail strings, in the same order write emits them.
	 */
	@Override
	protected void read(Parcel in) {		
		super.read(in);
		mTelephone = in.readString();
		mEmail = in.readString();
		mWebsite = in.readString();
		mDescription = in.readString();
	}
	
	@Override
	protected void write(Parcel dest, int flags) {
		// Writing the summary first keeps the layout read expects: summary fields, then telephone,
		// email, website and description.
		super.write(dest, flags);
		dest.writeString(mTelephone);
		dest.writeString(mEmail);
		dest.writeString(mWebsite);
		dest.writeString(mDescription);
	}
    
	public String getTelephone() { return mTelephone; }
	public String getEmail() { return mEmail; }
	public String getWebsite() { return mWebsite; }	
	public String getDescription() { return mDescription; }
	
	public void setTelephone(String Telephone) { this.mTelephone = Telephone; }
	public void setEmail(String Email) { this.mEmail = Email; }
	public void setWebsite(String Website) { this.mWebsite = Website; }
	public void setDescription(String Description) { this.mDescription = Description; }
	
	
}
