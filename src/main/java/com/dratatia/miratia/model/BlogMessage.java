/*
 * Represents one blog post: author, text, an image with its size, the like count, whether it is
 * liked, and its time. Instances are parsed from JSON or rebuilt from a Parcel. Parsing an entry
 * that has an image also starts loading it through ImageLoader, prefixed with the BlogPicRoot
 * value from default shared preferences. read and write share a fixed field order, and the
 * nullable timestamp and like flag become primitives in the Parcel.
 */
package com.dratatia.miratia.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;

import com.dratatia.miratia.cache.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class BlogMessage extends BaseModel {

    /**
     * Entry point for CREATOR; the parcel goes to the BaseModel constructor.
     */
    public BlogMessage(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<BlogMessage> CREATOR = new Parcelable.Creator<BlogMessage>() {
        public BlogMessage createFromParcel(Parcel in) {
            return new BlogMessage(in);
        }

        public BlogMessage[] newArray(int size) {
            return new BlogMessage[size];
        }
    };

    private int mBlogId;
	private int mUserId;
	private String mName;       
    private String mThumbnail;    

    private String mTitle;
    private String mMessage;
    private String mImage;    

    private int mImageHeight;
    private int mImageWidth;    
    private int mLikeCount;
    /**
     * Boxed so that an absent Like key stays null after JSON parsing. After a Parcel round trip it
     * is always true or false.
     */
    private Boolean mLike;    
    /**
     * Holds milliseconds, converted from the seconds the JSON carries.
     */
    private Long mTimestamp;

    public BlogMessage(Context context, JSONObject jsonObject) {
        
    	// A JSONException on any key ends parsing there, so the fields after it keep their
    	// defaults. If the failure comes before the Image key, the image load never starts.
    	try {    
        	                       
            if(!jsonObject.isNull("BlogID")) mBlogId = jsonObject.getInt("BlogID");
            if(!jsonObject.isNull("UserID")) mUserId = jsonObject.getInt("UserID");
            if(!jsonObject.isNull("Name")) mName = jsonObject.getString("Name");
            if(!jsonObject.isNull("Thumbnail")) mThumbnail = jsonObject.getString("Thumbnail");            
            if(!jsonObject.isNull("Title")) mTitle = jsonObject.getString("Title");
            if(!jsonObject.isNull("Message")) mMessage = jsonObject.getString("Message");
            
            // The image name is stored as given, while the load request gets the full path: the
            // root plus the name, with no separator added.
            if(!jsonObject.isNull("Image")) {
                mImage = jsonObject.getString("Image");            
                String imageRoot = PreferenceManager.getDefaultSharedPreferences(context).getString("BlogPicRoot", null);
                
                // Start loading the image from the blog picture root.
                ImageLoader.start(imageRoot + mImage);
            }            
            
            if(!jsonObject.isNull("ImageHeight")) mImageHeight = jsonObject.getInt("ImageHeight");
            if(!jsonObject.isNull("ImageWidth")) mImageWidth = jsonObject.getInt("ImageWidth");                    
            if(!jsonObject.isNull("LikeCount")) mLikeCount = jsonObject.getInt("LikeCount");                    
            if(!jsonObject.isNull("Like")) mLike = jsonObject.getBoolean("Like");         
            // Casting to long before multiplying drops any fraction: 1.5 seconds becomes 1, then
            // 1000 ms.
            if(!jsonObject.isNull("Timestamp")) mTimestamp = ((long)jsonObject.getDouble("Timestamp")) * 1000;         
        
        } 
        catch (JSONException e) {
            e.printStackTrace();
        }        	
    }

    @Override
    protected void read(Parcel in) {    	
    	mBlogId = in.readInt();
    	mUserId = in.readInt();    	
    	mName = in.readString();
    	mThumbnail = in.readString();
    	mTitle = in.readString();
    	mMessage = in.readString();
    	mImage = in.readString();
    	mImageHeight = in.readInt();
    	mImageWidth = in.readInt();    	
    	mLikeCount = in.readInt();    	
    	// Read as a primitive, so a timestamp that was null when written comes back as 0 rather
    	// than null.
    	mTimestamp = in.readLong();
    	
    	// The like flag travels last as a one-element boolean array. The array must be sized to
    	// match what write produced.
    	boolean[] booleans = new boolean[1];
    	in.readBooleanArray(booleans);
    	mLike = booleans[0];
    }

    @Override
    protected void write(Parcel dest, int flags) {
    	dest.writeInt(mBlogId);
    	dest.writeInt(mUserId);    	
    	dest.writeString(mName);
    	dest.writeString(mThumbnail);
    	dest.writeString(mTitle);
    	dest.writeString(mMessage);
    	dest.writeString(mImage);
    	dest.writeInt(mImageHeight);
    	dest.writeInt(mImageWidth);    	
    	dest.writeInt(mLikeCount);    	
    	// A null timestamp is written as 0, because writeLong takes a primitive.
    	dest.writeLong(mTimestamp != null ? mTimestamp : 0L);
    	// Null and false both become false here.
    	dest.writeBooleanArray(new boolean[] { mLike != null && mLike });
    }	

	/**
	 * Leaves every field at its default, for callers that fill it through setters.
	 */
	public BlogMessage() { }
	
	public int getBlogId() { return mBlogId;	}	
	public void setBlogId(int BlogId) { this.mBlogId = BlogId; }
	
	public int getUserId() { return mUserId; }	
	public void setUserId(int UserId) { this.mUserId = UserId; }

	public String getName() { return mName;	}	
	public void setName(String Name) { this.mName = Name; }	

	public String getThumbnail() { return mThumbnail; }	
	public void setThumbnail(String Thumbnail) { this.mThumbnail = Thumbnail; }	
	
	public String getTitle() { return mTitle; }	
	public void setTitle(String Title) { this.mTitle = Title; }	

	public String getMessage() { return mMessage; }	
	public void setMessage(String Message) { this.mMessage = Message; }	

	public String getImage() { return mImage; }	
	public void setImage(String Image) { this.mImage = Image; }	
	
	public int getImageHeight() { return mImageHeight; }	
	public void setImageHeight(int ImageHeight) { this.mImageHeight = ImageHeight; }
	
	public int getImageWidth() { return mImageWidth; }	
	public void setImageWidth(int ImageWidth) { this.mImageWidth = ImageWidth; }	
	
	public int getLikeCount() { return mLikeCount; }
	public void setLikeCount(int LikeCount) { this.mLikeCount = LikeCount; }
	
	public Boolean getLike() { return mLike; }
	public void setLike(Boolean Like) { this.mLike = Like; }	
	
	public Long getTimestamp() { return mTimestamp; }
	public void setTimestamp(Long TimeStamp) { this.mTimestamp = TimeStamp; }	
	
}
