/*
 * Wraps the reply to posting a blog entry: a status plus the created BlogMessage. It is built from
 * JSON or rebuilt from a Parcel through its CREATOR.
 */
package com.dratatia.miratia.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class BlogInsert extends BaseModel {

    /**
     * Used by CREATOR; the parcel is handed to the BaseModel constructor.
     */
    public BlogInsert(Parcel in) {
        super(in);
    }

    protected Status mStatus;
    protected BlogMessage mBlogMessage;

    public BlogInsert(Context context, JSONObject jsonObject) {

        try {

            if (!jsonObject.isNull("Status")) mStatus = new Status(jsonObject.getString("Status"));
            // The nested object is parsed by BlogMessage's own constructor, which receives the
            // same context.
            if (!jsonObject.isNull("BlogMessage")) mBlogMessage = new BlogMessage(context, jsonObject.getJSONObject("BlogMessage"));
        } 
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets Android rebuild instances from a Parcel. newArray only allocates, leaving each slot
     * null.
     */
    public static final Parcelable.Creator<BlogInsert> CREATOR = new Parcelable.Creator<BlogInsert>() {

        @Override
        public BlogInsert createFromParcel(Parcel in) {
            return new BlogInsert(in);
        }

        @Override
        public BlogInsert[] newArray(int size) {
            return new BlogInsert[size];
        }

    };

    @Override
    protected void read(Parcel in) {
        // Status and message are nested parcelables, read back with their own class loaders in the
        // order write wrote them.
        mStatus = in.readParcelable(Status.class.getClassLoader());
        mBlogMessage = in.readParcelable(BlogMessage.class.getClassLoader());
    }

    @Override
    protected void write(Parcel dest, int flags) {
        dest.writeParcelable(mStatus, flags);
        dest.writeParcelable(mBlogMessage, flags);
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        this.mStatus = status;
    }

    public BlogMessage getBlogMessage() {
        return mBlogMessage;
    }

    public void setBlogMessage(BlogMessage blogMessage) {
        this.mBlogMessage = blogMessage;
    }

}
